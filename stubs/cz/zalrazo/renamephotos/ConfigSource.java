// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

public class ConfigSource {
    public Holder holder;

    public static class Holder {
        public Object config;
    }
}
