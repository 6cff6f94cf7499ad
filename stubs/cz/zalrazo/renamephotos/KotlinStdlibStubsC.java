// Stand-in for Kotlin standard library internals (Intrinsics, IntRange) (compile-only).
package cz.zalrazo.renamephotos;

class NullChecks {
    static void checkParameter(Object value, String name) {
    }

    static void checkParameterNotNull(Object value, String name) {
    }
}

class ParameterChecks {
    static void checkNotNull(Object value, String name) {
    }
}

class IntegerRange {
    final int first;
    final int last;
    final int step;

    IntegerRange(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    boolean contains(int value) {
        // Always false here, unlike Kotlin's IntRange.contains, which is true for values from
        // first to last.
        return false;
    }
}
