// Stand-in for Play services internals (compile-only).
package cz.zalrazo.renamephotos;

class ResultRunnable implements Runnable {
    final ResourceHolder holder;
    final int kind;
    final ResultSource source;

    ResultRunnable(ResourceHolder holder, int kind, ResultSource source) {
        this.holder = holder;
        this.kind = kind;
        this.source = source;
    }

    @Override
    public void run() {
    }
}
