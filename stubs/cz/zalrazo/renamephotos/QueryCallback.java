// Stand-in for AndroidX Room / SQLite internals (compile-only).
package cz.zalrazo.renamephotos;

class QueryCallback {
}
