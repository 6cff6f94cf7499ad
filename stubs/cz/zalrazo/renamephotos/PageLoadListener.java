// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

public interface PageLoadListener {
    void onPageFinished(String description, int errorCode, String failingUrl, boolean success);
}
