// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

class FallbackFunction {
    final ResourceHolder holder;
    final AdRequestHandler handler;
    final AdRequestInfo info;
    final ResponseTransformer transformer;
    final int kind;

    FallbackFunction(ResourceHolder holder, AdRequestHandler handler, AdRequestInfo info, ResponseTransformer transformer, int kind) {
        this.holder = holder;
        this.handler = handler;
        this.info = info;
        this.transformer = transformer;
        this.kind = kind;
    }
}
