// Stand-in for Kotlin coroutines flow internals (compile-only).
package cz.zalrazo.renamephotos;

class FlowSymbols {
    /**
     * This is null in this stub, but kotlinx.coroutines uses a non-null marker object here.
     */
    static Object NULL;
}
