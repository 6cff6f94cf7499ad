// Stand-in for Google Mobile Ads SDK InterstitialAd: no ad ever loads.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    /** Code for "no fill". */
    private static final int ERROR_CODE_NO_FILL = 3;

    /** Reports on the main thread, as the real SDK does, that no ad loaded. */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No ad (stand-in serves no ads)"));
            }
        });
    }

    /**
     * Shows nothing here, whereas the SDK displays the ad full screen over the given activity.
     */
    public void show(Activity activity) {
    }
}
