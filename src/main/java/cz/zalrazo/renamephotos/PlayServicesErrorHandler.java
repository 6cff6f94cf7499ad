/*
 * A Handler that, on message 1, checks Play services availability for the application context. For
 * the listed status codes it posts an error notification, attaching a resolution PendingIntent
 * when one exists. Any other message code is only logged as a warning.
 */
package cz.zalrazo.renamephotos;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class PlayServicesErrorHandler extends BaseHandler {
    public final PlayServicesAvailability availability;
    public final Context appContext;

    public PlayServicesErrorHandler(PlayServicesAvailability availability, Context appContext) {
        // Uses the calling thread's looper when it has one, else the main looper, so the handler
        // can be built on a thread without a looper.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), 0);
        this.availability = availability;
        // Only the application context is kept, so the handler never holds on to an activity.
        this.appContext = appContext.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
            case 1:
                int statusCode = this.availability.getAvailabilityStatus(this.appContext, PlayServicesVersion.CODE);
                // only these status codes get a notification with a resolution intent
                if (statusCode == 1 || statusCode == 2 || statusCode == 3 || statusCode == 9) {
                    Intent intent = this.availability.getErrorResolutionIntent(statusCode, this.appContext, "n");
                    // A null resolution intent still posts the notification, just without a
                    // PendingIntent. FLAG_UPDATE_CURRENT updates an existing PendingIntent with
                    // request code 0 in place.
                    this.availability.showErrorNotification(this.appContext, statusCode, intent == null ? null : PendingIntent.getActivity(this.appContext, 0, intent, PendingIntentFlags.mutabilityFlag | PendingIntent.FLAG_UPDATE_CURRENT));
                }
                break;
            default:
                Log.w("GoogleApiAvailability", "Don't know how to handle this message: " + msg.what);
        }

    }
}
