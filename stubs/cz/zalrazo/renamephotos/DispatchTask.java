// Stand-in for AndroidX lifecycle internals (compile-only).
package cz.zalrazo.renamephotos;

import androidx.lifecycle.LifecycleRegistry;

class DispatchTask implements Runnable {
    final LifecycleRegistry registry;
    final LifecycleEvent event;

    DispatchTask(LifecycleRegistry registry, LifecycleEvent event) {
        this.registry = registry;
        this.event = event;
    }

    @Override
    public void run() {
    }
}
