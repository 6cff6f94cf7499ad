// Stand-in for Google data transport (Firebase) internals (compile-only).
package cz.zalrazo.renamephotos;

import android.content.Context;

class EventUploader {
    final Context context;
    final EventStore store;
    final UploadConfig config;

    EventUploader(Context context, EventStore store, UploadConfig config) {
        this.context = context;
        this.store = store;
        this.config = config;
    }
}
