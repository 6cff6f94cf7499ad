// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

class StringFlag extends Flag {
    final String key;
    final String defaultValue;
    final int source;
    final int type;

    StringFlag(String key, String defaultValue, int source, int type) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.source = source;
        this.type = type;
    }
}
