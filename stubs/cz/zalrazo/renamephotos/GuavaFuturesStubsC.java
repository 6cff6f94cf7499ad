// Stand-in for Guava futures internals (shrunk copies in the ads SDK and AbstractFuture) (compile-only).
package cz.zalrazo.renamephotos;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

interface PendingResult {
}

class SettableResult implements PendingResult {
    ListenableFuture state;

    /**
     * This is empty in the stub, unlike Guava's SettableFuture, which completes the future with
     * the error.
     */
    void setException(Throwable error) {
    }
}

class ResultFutures {
    static PendingResult immediateFailed(Throwable error) {
        return null;
    }
}

interface ResultExecutor extends Executor {
}

class ResultExecutors {
    static ResultExecutor direct;
}

class FutureException extends Throwable {
    final int kind;

    FutureException(String message, int kind) {
        super(message);
        this.kind = kind;
    }
}

class Assertions {
    static boolean checksEnabled;
}
