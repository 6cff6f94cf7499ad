// Stand-in for Guava internals (compile-only).
package cz.zalrazo.renamephotos;

class HashEncoding {
    static HashEncoding standard;

    /**
     * This stub gives null, but Guava's BaseEncoding returns an encoding that leaves out padding.
     */
    HashEncoding withoutPadding() {
        return null;
    }

    String encode(byte[] bytes, int length) {
        return null;
    }
}
