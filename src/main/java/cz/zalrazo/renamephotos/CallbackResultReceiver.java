/*
 * A ResultReceiver that forwards each delivered result to a ReceiverCallback on the given
 * Handler's thread.
 */
package cz.zalrazo.renamephotos;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public final class CallbackResultReceiver extends ResultReceiver {
    public final ReceiverCallback callback;

    public CallbackResultReceiver(Handler handler, ReceiverCallback callback) {
        super(handler);
        this.callback = callback;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        // The result code and bundle are dropped; the callback always receives null.
        callback.onResult(null);
    }
}
