// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

class ErrorMapper {
    final int kind;

    ErrorMapper(int kind) {
        this.kind = kind;
    }
}
