// Stand-in for Google Mobile Ads SDK internals (protobuf-lite message, compile-only).
package cz.zalrazo.renamephotos;

class PoolStatusProto {
    static Builder newBuilder() {
        return null;
    }

    static void markDefault(PoolStatusProto status) {
    }

    static void setCounters(PoolStatusProto status, PoolCountersProto counters) {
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
