// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

public class AdRequestHandler {
    public Object fetch(AdRequestInfo info) {
        return null;
    }
}
