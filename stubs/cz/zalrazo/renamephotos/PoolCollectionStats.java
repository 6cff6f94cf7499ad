// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

class PoolCollectionStats {
    int poolMissing;
    int poolsCreated;
    int poolsRemoved;
    int entriesAdded;
    int noEntriesRetrieved;
    Flags flags;

    static class Flags {
        boolean poolCreated;
        boolean poolRemoved;

        @Override
        public Flags clone() {
            return null;
        }
    }
}
