// Stand-in for Guava AbstractFuture internals (compile-only).
package cz.zalrazo.renamephotos;

class FutureBase {
    static final AtomicHelper atomicHelper = new AtomicHelper();
}

class AtomicHelper {
    /**
     * Guava's AbstractFuture stores the thread in the waiter, but this stub ignores both
     * arguments.
     */
    void putThread(ThreadHolder holder, Thread thread) {
    }
}
