// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

class CachedSignalRequest {
    final ResourceHolder parent;
    final AdRequestContext signal;
    final SerialExecutor executor;
    Object cachedEntry;

    CachedSignalRequest(ResourceHolder parent, AdRequestContext signal, SerialExecutor executor) {
        this.parent = parent;
        this.signal = signal;
        this.executor = executor;
    }

    Object signals() {
        return null;
    }
}
