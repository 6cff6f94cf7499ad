// Stand-in for Kotlin coroutines flow internals (compile-only).
package cz.zalrazo.renamephotos;

import kotlin.jvm.functions.Function2;

class FlowDefaults {
    /**
     * This is null in this stub, but kotlinx.coroutines compares old and new values with equality.
     */
    static Function2 defaultAreEquivalent;
}
