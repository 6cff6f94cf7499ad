// Stand-in for Guava futures internals as shrunk into the Google Mobile Ads SDK (compile-only).
package cz.zalrazo.renamephotos;

class ComposedFuture {
}
