// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

enum PipelineStage {
    GET_CACHE_KEY
}
