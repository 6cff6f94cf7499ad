// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

class AdLoadError {
    final String message;
    final int code;

    AdLoadError(String message, int code) {
        this.message = message;
        this.code = code;
    }
}
