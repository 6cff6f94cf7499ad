// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

class VideoAdView {
    Listener getListener() {
        return null;
    }

    interface Listener {
        void onVideoLoaded(Object payload);
    }
}
