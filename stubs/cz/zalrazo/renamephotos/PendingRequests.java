// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

class PendingRequests {
    final int kind;

    PendingRequests(int kind) {
        this.kind = kind;
    }
}
