// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

class RequestTimeout {
    final int timeout;

    RequestTimeout(int timeout) {
        this.timeout = timeout;
    }
}
