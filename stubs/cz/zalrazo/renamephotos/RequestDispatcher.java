// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

class RequestDispatcher {
    Object activeRequest;

    void load(AdRequestParcel request, String adUnitId, RequestTimeout timeout, LoadCallback callback) {
    }
}
