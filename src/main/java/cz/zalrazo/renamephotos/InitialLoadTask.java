/*
 * Restores the renamephotos statics from the default preferences in doInBackground, then calls
 * showSetupDialogs from onPostExecute on the main thread, so the dialogs see the loaded values.
 * Each key's default is the static's current value, so a key that was never saved leaves its
 * static untouched.
 */
package cz.zalrazo.renamephotos;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

/**
 * Loads what ImageLoadTask saves, then runs the first showSetupDialogs on the main thread. On the
 * very first start it records the first-start time.
 */
public final class InitialLoadTask extends AsyncTask<Void, Void, Void> {
    public final renamephotos activity;

    public InitialLoadTask(renamephotos activity) {
        this.activity = activity;
    }

    @Override
    public Void doInBackground(Void... params) {
        // The activity serves as the Context, so these are the same default preferences that
        // ImageLoadTask writes.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        renamephotos.typ_formatu = prefs.getInt("typ_formatu", renamephotos.typ_formatu);
        renamephotos.positiveActions = prefs.getLong("positiveActions", renamephotos.positiveActions);
        renamephotos.lastServiceRequest = prefs.getLong("lastServiceRequest", renamephotos.lastServiceRequest);
        renamephotos.shownMessageIds = prefs.getString("pendingText", renamephotos.shownMessageIds);
        renamephotos.isshareDialog = prefs.getBoolean("isshareDialog", renamephotos.isshareDialog);
        renamephotos.reviewRequested = prefs.getBoolean("unusedFlagThree", renamephotos.reviewRequested);
        renamephotos.ratingThreshold = prefs.getLong("unusedCounter", renamephotos.ratingThreshold);
        renamephotos.adsEnabled = prefs.getBoolean("adsEnabled", renamephotos.adsEnabled);
        renamephotos.ad_frequency = prefs.getInt("ad_frequency", renamephotos.ad_frequency);
        // the first start is recorded once and never moved afterwards
        if (!prefs.contains("lastAdShownTime")) {
            prefs.edit().putLong("lastAdShownTime", System.currentTimeMillis()).commit();
        }
        // Read after the write above, so on the first start the static gets the time just stored
        // and not 0.
        renamephotos.lastAdShownTime = prefs.getLong("lastAdShownTime", 0);
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        activity.showSetupDialogs();
    }
}
