// Stand-in for Guava collection internals (compile-only).
package cz.zalrazo.renamephotos;

final class ValueList {
    static ArrayValueList copyOf(Object[] elements) {
        return null;
    }
}

final class ArrayValueList {
}
