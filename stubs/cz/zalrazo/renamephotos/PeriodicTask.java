// Stand-in for Play services internals (compile-only).
package cz.zalrazo.renamephotos;

class PeriodicTask implements Runnable {
    final ResourceHolder holder;
    final int kind;

    PeriodicTask(ResourceHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
