// Stand-in for Play services internals (compile-only).
package cz.zalrazo.renamephotos;

public class AsyncResult {
}
