// Stand-in for ExoPlayer internals (compile-only).
package cz.zalrazo.renamephotos;

/**
 * Both checks do nothing in this stub; the real ones throw on a false argument or a null
 * reference.
 */
class Checks {
    static void checkArgument(boolean expression) {
    }

    static void checkNotNull(Object reference) {
    }
}
