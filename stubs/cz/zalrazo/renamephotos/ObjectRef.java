// Stand-in for Kotlin coroutines flow internals (compile-only).
package cz.zalrazo.renamephotos;

class ObjectRef {
    Object element;
}
