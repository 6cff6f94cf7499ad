/*
 * Load callback of an interstitial: stores the loaded ad in the static
 * renamephotos.interstitialAd, or clears that field on failure so no earlier ad stays there.
 */
package cz.zalrazo.renamephotos;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps the loaded interstitial for DialogClickListener; a failed load leaves none.
 */
public final class InterstitialCallback extends InterstitialAdLoadCallback {

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        renamephotos.interstitialAd = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        renamephotos.interstitialAd = null;
    }
}
