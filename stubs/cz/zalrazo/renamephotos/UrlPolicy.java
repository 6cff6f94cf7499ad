// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

class UrlPolicy {
    static boolean isDisallowed(String url) {
        return false;
    }
}
