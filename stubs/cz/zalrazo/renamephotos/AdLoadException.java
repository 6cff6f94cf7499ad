// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

class AdLoadException extends Exception {
    final int errorCode;

    AdLoadException(int errorCode) {
        this.errorCode = errorCode;
    }
}
