// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

class ResultMapper {
    final int kind;

    ResultMapper(int kind) {
        this.kind = kind;
    }
}
