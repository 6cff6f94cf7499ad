// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

class LoadCallback {
    final ResourceHolder holder;
    final int kind;

    LoadCallback(ResourceHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }
}
