/*
 * A pending API call that reports its outcome to a ReceiverCallback. A normal run sets the result
 * to false, and remote or runtime failures are reported to that callback as failures.
 */
package cz.zalrazo.renamephotos;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class TaskCompletionCallback extends PendingApiCall {
    public final ReceiverCallback completionSource;

    public TaskCompletionCallback(ReceiverCallback receiverCallback) {
        super(4);
        this.completionSource = receiverCallback;
    }

    @Override
    public final boolean accepts(ConnectionManager manager) {
        // A listener stored under the null key makes this throw ClassCastException; otherwise the
        // call reports false.
        if (manager.listeners.get(null) != null) {
            throw new ClassCastException();
        }
        return false;
    }

    @Override
    public final ApiFeature[] getFeatures(ConnectionManager manager) {
        if (manager.listeners.get(null) != null) {
            throw new ClassCastException();
        }
        return null;
    }

    @Override
    public final void notifyListener(ResultTracker tracker, boolean z) {
    }

    @Override
    public final void onRuntimeFailure(RuntimeException runtimeException) {
        this.completionSource.setFailure(runtimeException);
    }

    @Override
    public final void onStatusFailure(Status status) {
        // The Status is wrapped in StatusException so the callback receives a Throwable.
        StatusException exception = new StatusException(status);
        this.completionSource.setFailure(exception);
    }

    @Override
    public final void runWithHandling(ConnectionManager manager) throws DeadObjectException {
        try {
            doRun(manager);
        } catch (DeadObjectException e) {
            // A dead binder is reported and then rethrown to the caller; other RemoteExceptions
            // are only reported.
            onStatusFailure(PendingApiCall.toStatus(e));
            throw e;
        } catch (RemoteException e) {
            onStatusFailure(PendingApiCall.toStatus(e));
        } catch (RuntimeException e) {
            // Runtime failures reach the callback as they are, without a Status.
            this.completionSource.setFailure(e);
        }
    }

    public final void doRun(ConnectionManager manager) throws RemoteException {
        // With no listener under the null key the result is set to false; a stored one is removed
        // and raises ClassCastException.
        if (manager.listeners.remove(null) != null) {
            throw new ClassCastException();
        }
        this.completionSource.setResult(Boolean.FALSE);
    }
}
