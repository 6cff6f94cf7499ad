// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

class CacheEntry {
    final Object key;
    final Object signals;

    CacheEntry(Object key, Object signals) {
        this.key = key;
        this.signals = signals;
    }
}
