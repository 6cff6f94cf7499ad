// Stand-in for Play services internals (compile-only).
package cz.zalrazo.renamephotos;

class DefaultHandler {
    final int kind;

    DefaultHandler(int kind) {
        this.kind = kind;
    }
}
