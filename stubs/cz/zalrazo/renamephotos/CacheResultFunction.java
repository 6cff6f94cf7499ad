// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

class CacheResultFunction {
    final CachedSignalRequest request;
    final int kind;

    CacheResultFunction(CachedSignalRequest request, int kind) {
        this.request = request;
        this.kind = kind;
    }
}
