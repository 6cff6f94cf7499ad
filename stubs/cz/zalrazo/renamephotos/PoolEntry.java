// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

public class PoolEntry {
    public long createdAt;
    public Adapter adapter;

    public static class Adapter {
        public Controller getController() {
            return null;
        }
    }

    public static class Controller {
        public Reporter reporter;
    }

    public static class Reporter {
        public void reportPoolEvent(PoolEventProto event) {
        }
    }
}
