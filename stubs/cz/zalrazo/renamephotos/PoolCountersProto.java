// Stand-in for Google Mobile Ads SDK internals (protobuf-lite message, compile-only).
package cz.zalrazo.renamephotos;

class PoolCountersProto {
    static Builder newBuilder() {
        return null;
    }

    static void setPoolCreated(PoolCountersProto counters, boolean value) {
    }

    static void setPoolRemoved(PoolCountersProto counters, boolean value) {
    }

    static void setEntryCount(PoolCountersProto counters, int value) {
    }

    static class Builder {
        Object instance;

        void copyOnWrite() {
        }

        Object build() {
            return null;
        }
    }
}
