/*
 * Handles a click on one of the app's dialogs by running the action code fixed at construction
 * against the owning renamephotos activity and its static fields. Codes 0 to 5 choose navigation,
 * sharing, setup, a notification permission request, clearing owner.renaming, or sending the task
 * to the back. Any other code starts an in-app review request. Every branch cancels the dialog
 * before it returns.
 */
package cz.zalrazo.renamephotos;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.common.api.Status;

import java.util.Locale;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    private static final int ACTION_GO_TO_MAIN = 0;
    private static final int ACTION_SHARE = 1;
    private static final int ACTION_SKIP_SETUP = 2;
    private static final int ACTION_APPROVE_NOTIFICATION = 3;
    private static final int ACTION_DISMISS = 4;
    private static final int ACTION_MOVE_TO_BACK = 5;

    static final int PERMISSION_REQUEST_NOTIFICATIONS = 12347;

    public final int action;
    public final renamephotos owner;

    public DialogClickListener(renamephotos instance, int action) {
        this.action = action;
        this.owner = instance;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Cleared only when an interstitial ad is shown. Every other path through case 0 then
        // calls showSetupDialogs.
        boolean runSetup = true;
        switch (action) {
            case ACTION_GO_TO_MAIN:
                // The branches are tried in order: the share dialog, then the finish dialog, then
                // the ad. For example, positiveActions 11 with isshareDialog set and a non-null
                // share_dialog that is not showing shows the share dialog, and setup still runs
                // afterwards.
                if ((renamephotos.positiveActions > 10) && renamephotos.isshareDialog
                        && (renamephotos.share_dialog != null) && !renamephotos.share_dialog.isShowing()) {
                    renamephotos.share_dialog.show();
                } else if ((renamephotos.positiveActions > renamephotos.ratingThreshold) && !renamephotos.reviewRequested) {
                    owner.currentScreen = owner.screenNames[5];
                    owner.finishDialog.show();
                } else {
                    // Example: positiveActions 2 with a non-null interstitialAd shows the ad and
                    // skips setup. With a value of 1, or with no ad, setup runs. On both paths
                    // currentScreen resets to index 0.
                    if (renamephotos.positiveActions > 1) {
                        InterstitialAd interstitialAd = renamephotos.interstitialAd;
                        if (interstitialAd != null) {
                            interstitialAd.show(owner);
                            runSetup = false;
                        }
                    }
                    owner.currentScreen = owner.screenNames[0];
                }

                if (runSetup) {
                    owner.showSetupDialogs();
                }

                dialog.cancel();
                return;
            case ACTION_SHARE:
                owner.shareApp(false);

                dialog.cancel();
                return;
            case ACTION_SKIP_SETUP:
                owner.showSetupDialogs();

                dialog.cancel();
                return;
            case ACTION_APPROVE_NOTIFICATION:
                // The runtime request is made only on Android 13 (TIRAMISU) or later, and only
                // while POST_NOTIFICATIONS is not yet granted. Otherwise the dialog simply closes.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        && (ActivityCompat.checkSelfPermission(renamephotos.appContext, android.Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED)) {
                    ActivityCompat.requestPermissions(
                            owner,
                            new String[] {android.Manifest.permission.POST_NOTIFICATIONS},
                            PERMISSION_REQUEST_NOTIFICATIONS);
                }

                dialog.cancel();
                return;
            case ACTION_DISMISS:
                owner.renaming = false;

                dialog.cancel();
                return;
            case ACTION_MOVE_TO_BACK:
                owner.moveTaskToBack(true);

                dialog.cancel();
                return;
            default:
                // Starts the in-app review flow.
                Context context = renamephotos.appContext;
                // Falls back to the static appContext when no application context is returned.
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null) {
                    context = applicationContext;
                }
                ReviewClient manager = new ReviewClient(context);

                ReviewManagerHolder holder = new ReviewManagerHolder();
                holder.handler = new Handler(Looper.getMainLooper());
                holder.client = manager;

                ReviewClient.logger.log("requestInAppReview (%s)", new Object[] {manager.packageName});
                ResultTask reviewTask;
                // Without a service connection no request is sent. An error is logged if the
                // PlayCore tag allows ERROR, and the task fails at once with a
                // ReviewStatusException carrying status code -1.
                if (manager.serviceConnection == null) {
                    if (Log.isLoggable("PlayCore", Log.ERROR)) {
                        Log.e("PlayCore", PlayCoreLogger.format(ReviewClient.logger.prefix,
                                "Play Store app is either not installed or not the official version",
                                new Object[0]));
                    }
                    // The message text is empty when errorMessages has no entry for -1. Otherwise
                    // it is that message followed by a reference built from errorCodeNames.
                    Status status = new Status(-1, String.format(Locale.getDefault(), "Review Error(%d): %s", -1, !ReviewErrorCodes.errorMessages.containsKey(-1) ? "" : (String) ReviewErrorCodes.errorMessages.get(-1) + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" + ((String) ReviewErrorCodes.errorCodeNames.get(-1)) + ")"), null);
                    reviewTask = TaskFactory.forException(new ReviewStatusException(status));
                } else {
                    TaskSource source = new TaskSource();

                    ReviewCallback callback = new ReviewCallback(manager, source, source);

                    ReviewRequestRunnable request = new ReviewRequestRunnable(manager.serviceConnection, source, source, callback);

                    Handler handler = manager.serviceConnection.getHandler();
                    // The request runs on the connection's own handler, so this method returns
                    // before any result exists.
                    handler.post(request);
                    reviewTask = source.task;
                }
                reviewTask.addOnCompleteListener(new CompletionListener(holder, 13));

                owner.currentScreen = owner.screenNames[0];

                dialog.cancel();
                // Set whether or not the request succeeds, so the finish-dialog branch of case 0
                // is no longer chosen.
                renamephotos.reviewRequested = true;

                new ImageLoadTask().execute();
                return;
        }
    }
}
