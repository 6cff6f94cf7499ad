// Stand-in for Play services internals (compile-only).
package cz.zalrazo.renamephotos;

class ResultSource {
    AsyncResult result;
}
