// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

class LazyFutureTask implements Runnable {
    final ContextInitializer initializer;

    LazyFutureTask(ContextInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void run() {
    }
}
