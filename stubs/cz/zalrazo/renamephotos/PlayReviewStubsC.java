// Stand-in for Google Play In-App Review library internals (compile-only).
package cz.zalrazo.renamephotos;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import java.util.Map;

class ReviewClient {
    static PlayCoreLogger logger;
    final Context context;
    String packageName;
    ReviewConnection serviceConnection;

    ReviewClient(Context context) {
        this.context = context;
    }
}

class ReviewConnection {
    Handler getHandler() {
        return null;
    }
}

class ReviewManagerHolder {
    Handler handler;
    Object client;
}

class PlayCoreLogger {
    String prefix;

    static String format(String prefix, String message, Object... args) {
        return null;
    }

    void log(String message, Object... args) {
    }
}

class ReviewErrorCodes {
    static Map errorMessages;
    static Map errorCodeNames;
}

class ResultTask {
    void addOnCompleteListener(CompletionListener listener) {
    }

    void setResult(Object result) {
    }
}

class TaskFactory {
    static ResultTask forException(Exception error) {
        // Gives null here, whereas the Play tasks forException returns a task already failed with
        // the given exception.
        return null;
    }
}

class ReviewStatusException extends ApiException {
    ReviewStatusException(Status status) {
        super(status);
    }
}

class ReviewCallback {
    final ReviewClient client;
    final TaskSource source;
    final TaskSource completion;

    ReviewCallback(ReviewClient client, TaskSource source, TaskSource completion) {
        this.client = client;
        this.source = source;
        this.completion = completion;
    }
}

class ReviewRequestRunnable implements Runnable {
    final ReviewConnection connection;
    final TaskSource source;
    final TaskSource completion;
    final ReviewCallback callback;

    ReviewRequestRunnable(ReviewConnection connection, TaskSource source, TaskSource completion, ReviewCallback callback) {
        this.connection = connection;
        this.source = source;
        this.completion = completion;
        this.callback = callback;
    }

    @Override
    public void run() {
    }
}

class CompletionListener {
    final ReviewManagerHolder holder;
    final int kind;

    CompletionListener(ReviewManagerHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }
}
