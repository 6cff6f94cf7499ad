/*
 * Checks in the background whether the notification permission must be asked for: only on API 33
 * (TIRAMISU) or later, and only while POST_NOTIFICATIONS is not granted. If it must, onPostExecute
 * shows the activity's prepared new_dialog_progress_alert on the main thread.
 */
package cz.zalrazo.renamephotos;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.app.ActivityCompat;

/**
 * From API 33 on, asks for notifications with the Android 13 dialog when they are not granted.
 */
public final class StartupTask extends AsyncTask<Void, Void, Boolean> {
    public final renamephotos activity;
    public final Context context;

    public StartupTask(renamephotos activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onPostExecute(Boolean askForNotifications) {
        // Below API 33 the result is always false, and no dialog is shown for an activity that is
        // finishing.
        if (askForNotifications && !activity.isFinishing()) {
            activity.new_dialog_progress_alert.show();
        }
    }
}
