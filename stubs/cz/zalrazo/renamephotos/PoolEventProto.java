// Stand-in for Google Mobile Ads SDK internals (protobuf-lite message, compile-only).
package cz.zalrazo.renamephotos;

class PoolEventProto {
    static Builder newBuilder() {
        return null;
    }

    static void setStatus(PoolEventProto event, PoolStatusProto status) {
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
