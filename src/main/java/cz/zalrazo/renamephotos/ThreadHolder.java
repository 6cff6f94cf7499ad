package cz.zalrazo.renamephotos;

public final class ThreadHolder {
    public static final ThreadHolder EMPTY = new ThreadHolder(0);
    public volatile Thread thread;
    public volatile ThreadHolder next;

    /**
     * Records the current thread, so it must be created on the thread it stands for.
     */
    public ThreadHolder() {
        FutureBase.atomicHelper.putThread(this, Thread.currentThread());
    }

    // Used only for the shared EMPTY marker; no thread is recorded.
    public ThreadHolder(int unused) {
    }
}
