// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

interface LoadResultCallback {
    void onSuccess();

    void onFailure(AdLoadError error);
}
