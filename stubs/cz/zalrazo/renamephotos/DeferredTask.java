// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

class DeferredTask {
    final Object target;
    final int kind;

    DeferredTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
