// Stand-in for Kotlin coroutines flow internals (FlowCollector) (compile-only).
package cz.zalrazo.renamephotos

interface ValueCollector {
    suspend fun emit(value: Any?)
}
