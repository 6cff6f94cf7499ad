// Stand-in for Guava futures internals as shrunk into the Google Mobile Ads SDK (compile-only).
package cz.zalrazo.renamephotos;

class FutureListener implements Runnable {
    final Object future;
    final int kind;
    final Object callback;

    FutureListener(Object future, int kind, Object callback) {
        this.future = future;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
    }
}
