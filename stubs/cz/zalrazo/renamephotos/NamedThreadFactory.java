// Stand-in for Play services internals (compile-only).
package cz.zalrazo.renamephotos;

import java.util.concurrent.ThreadFactory;

class NamedThreadFactory implements ThreadFactory {
    final int kind;

    NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // Returns null for every runnable, which ThreadFactory treats as a refused request, so no
        // thread is started.
        return null;
    }
}
