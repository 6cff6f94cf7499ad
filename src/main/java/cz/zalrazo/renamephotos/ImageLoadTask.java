/*
 * Writes ten renamephotos statics to the default SharedPreferences through one editor and commits
 * synchronously, which is acceptable because doInBackground runs off the main thread.
 */
package cz.zalrazo.renamephotos;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

/**
 * Saves the state that must survive a restart to the default preferences, off the main thread.
 * InitialLoadTask reads the same keys back.
 */
public final class ImageLoadTask extends AsyncTask<Void, Void, Void> {

    @Override
    public Void doInBackground(Void... params) {
        // Without the main activity there is no context for the preferences, so nothing is saved.
        if (renamephotos.appContext == null) return null;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(renamephotos.appContext).edit();
        editor.putInt("typ_formatu", renamephotos.typ_formatu);
        editor.putLong("positiveActions", renamephotos.positiveActions);
        editor.putLong("lastServiceRequest", renamephotos.lastServiceRequest);
        // Some key names differ from their field names (pendingText, unusedFlagThree,
        // unusedCounter), and InitialLoadTask must read exactly these keys.
        editor.putString("pendingText", renamephotos.shownMessageIds);
        editor.putBoolean("isshareDialog", renamephotos.isshareDialog);
        editor.putBoolean("unusedFlagThree", renamephotos.reviewRequested);
        editor.putLong("unusedCounter", renamephotos.ratingThreshold);
        editor.putBoolean("adsEnabled", renamephotos.adsEnabled);
        editor.putInt("ad_frequency", renamephotos.ad_frequency);
        editor.putLong("lastAdShownTime", renamephotos.lastAdShownTime);
        editor.commit();
        return null;
    }
}
