/*
 * Runs MobileAds.initialize with the main activity held in renamephotos.appContext as context, on
 * whatever thread executes this runnable.
 */
package cz.zalrazo.renamephotos;

import com.google.android.gms.ads.MobileAds;

/**
 * Initialises the ads SDK on its own thread, so onCreate does not wait for it.
 */
public final class BackgroundInitRunnable implements Runnable {

    @Override
    public void run() {
        MobileAds.initialize(renamephotos.appContext);
    }
}
