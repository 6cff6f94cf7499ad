/*
 * Wraps the non-null Throwable that records why a future failed.
 */
package cz.zalrazo.renamephotos;

public final class ExecutionFailure {

    static {
        new ExecutionFailure(new FutureException("Failure occurred while trying to finish a future.", 1));
    }

    public final Throwable exception;

    public ExecutionFailure(Throwable exception) {
        // Calling getClass() raises a NullPointerException for a null exception.
        exception.getClass();
        this.exception = exception;
    }
}
