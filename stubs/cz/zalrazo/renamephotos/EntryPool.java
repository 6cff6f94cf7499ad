// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

import java.util.List;

class EntryPool {
    final int capacity;
    final int ttlMillis;
    List entries;
    Stats stats;

    EntryPool(int capacity, int ttlMillis) {
        this.capacity = capacity;
        this.ttlMillis = ttlMillis;
    }

    void pruneExpired() {
    }

    static class Stats {
        long createdAt;
        long lastAccessedAt;
        int accesses;
        int validRetrievals;
        int staleRetrievals;
        Counters counters;
    }

    static class Counters {
        boolean dirty;
        int count;

        @Override
        public Counters clone() {
            return null;
        }
    }
}
