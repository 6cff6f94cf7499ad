// Stand-in for Google Play services internals (compile-only).
package cz.zalrazo.renamephotos;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Map;

final class ParcelReader {
    static int validateHeader(Parcel parcel) {
        // Returns 0 without reading anything, while SafeParcelReader.validateObjectHeader reads
        // the header, returns the object's end position and throws on a bad header. Every read in
        // this stub likewise returns a fixed value and leaves the parcel's position where it was.
        return 0;
    }

    static int readInt(Parcel parcel, int header) {
        return 0;
    }

    static long readLong(Parcel parcel, int header) {
        return 0L;
    }

    static boolean readBoolean(Parcel parcel, int header) {
        return false;
    }

    static String readString(Parcel parcel, int header) {
        return null;
    }

    static ArrayList readStringList(Parcel parcel, int header) {
        return null;
    }

    static Object readParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
        return null;
    }

    static IBinder readBinder(Parcel parcel, int header) {
        return null;
    }

    static Bundle readBundle(Parcel parcel, int header) {
        return null;
    }

    static int readSize(Parcel parcel, int header) {
        return 0;
    }

    static void skipField(Parcel parcel, int header) {
    }

    static void ensureAtEnd(Parcel parcel, int end) {
    }
}

final class ParcelWriter {
    static int beginObject(Parcel parcel, int header) {
        // Returns 0 and writes nothing, whereas SafeParcelWriter.beginObjectHeader writes a header
        // and returns its position so finishObjectHeader can fill in the length.
        return 0;
    }

    static void writeHeader(Parcel parcel, int id, int size) {
    }

    static void writeString(Parcel parcel, int id, String value) {
    }

    static void finishObject(Parcel parcel, int headerPosition) {
    }
}

interface ParcelableModel extends Parcelable {
}

final class ParcelableCreator implements Parcelable.Creator {
    final int kind;

    ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return null;
    }

    @Override
    public Object[] newArray(int size) {
        // Gives null where the Parcelable.Creator contract returns an array of the given size.
        return null;
    }
}

final class NamedStringList {
    final String name;
    final ArrayList values;

    NamedStringList(String name, ArrayList values) {
        this.name = name;
        this.values = values;
    }
}

final class ConnectionResponse {
    final int version;
    final ConnectionResult connectionResult;
    final BinderResponse binderResponse;

    ConnectionResponse(int version, ConnectionResult connectionResult, BinderResponse binderResponse) {
        this.version = version;
        this.connectionResult = connectionResult;
        this.binderResponse = binderResponse;
    }
}

final class BinderResponse {
    static final Parcelable.Creator CREATOR = null;
    final int version;
    final IBinder binder;
    final ConnectionResult connectionResult;
    final boolean saveDefaultAccount;
    final boolean fromCrossClientAuth;

    BinderResponse(int version, IBinder binder, ConnectionResult connectionResult, boolean saveDefaultAccount, boolean fromCrossClientAuth) {
        this.version = version;
        this.binder = binder;
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClientAuth = fromCrossClientAuth;
    }
}

final class InvocationRecord {
    final int methodKey;
    final int resultStatusCode;
    final int connectionResultStatusCode;
    final long startTimeMillis;
    final long endTimeMillis;
    final String callingModuleId;
    final String callingEntryPoint;
    final int serviceId;
    final int latencyMillis;

    InvocationRecord(int methodKey, int resultStatusCode, int connectionResultStatusCode, long startTimeMillis, long endTimeMillis, String callingModuleId, String callingEntryPoint, int serviceId, int latencyMillis) {
        this.methodKey = methodKey;
        this.resultStatusCode = resultStatusCode;
        this.connectionResultStatusCode = connectionResultStatusCode;
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
        this.callingModuleId = callingModuleId;
        this.callingEntryPoint = callingEntryPoint;
        this.serviceId = serviceId;
        this.latencyMillis = latencyMillis;
    }
}

final class AccountRequest {
    final int version;
    final Account account;
    final int sessionId;
    final GoogleSignInAccount signInAccount;

    AccountRequest(int version, Account account, int sessionId, GoogleSignInAccount signInAccount) {
        this.version = version;
        this.account = account;
        this.sessionId = sessionId;
        this.signInAccount = signInAccount;
    }
}

final class FlagsRecord {
    final int version;
    final boolean invocationTelemetryEnabled;
    final boolean timingTelemetryEnabled;
    final int batchPeriodMillis;
    final int maxInvocationsInBatch;

    FlagsRecord(int version, boolean invocationTelemetryEnabled, boolean timingTelemetryEnabled, int batchPeriodMillis, int maxInvocationsInBatch) {
        this.version = version;
        this.invocationTelemetryEnabled = invocationTelemetryEnabled;
        this.timingTelemetryEnabled = timingTelemetryEnabled;
        this.batchPeriodMillis = batchPeriodMillis;
        this.maxInvocationsInBatch = maxInvocationsInBatch;
    }
}

final class BundleWrapper {
    final Bundle bundle;

    BundleWrapper(Bundle bundle) {
        this.bundle = bundle;
    }
}

abstract class PendingApiCall {
    final int type;

    PendingApiCall(int type) {
        this.type = type;
    }

    static Status toStatus(RemoteException exception) {
        return null;
    }

    abstract boolean accepts(ConnectionManager manager);

    abstract ApiFeature[] getFeatures(ConnectionManager manager);

    abstract void notifyListener(ResultTracker tracker, boolean z);

    abstract void onRuntimeFailure(RuntimeException runtimeException);

    abstract void onStatusFailure(Status status);

    abstract void runWithHandling(ConnectionManager manager) throws DeadObjectException;
}

final class ConnectionManager {
    Map listeners;
}

final class ApiFeature {
}

final class ResultTracker {
}

interface ReceiverCallback {
    void setResult(Object result);

    void setFailure(Exception exception);

    void onResult(Object result);
}

final class StatusException extends Exception {
    final Status status;

    StatusException(Status status) {
        this.status = status;
    }
}

class BaseHandler extends Handler {
    final int flags;

    BaseHandler(Looper looper, int flags) {
        super(looper);
        this.flags = flags;
    }
}

final class PlayServicesAvailability {
    int getAvailabilityStatus(Context context, int minVersion) {
        // Always 0, which ConnectionResult defines as SUCCESS, so every availability check passes
        // here, while the real check looks at the installed Play services.
        return 0;
    }

    Intent getErrorResolutionIntent(int errorCode, Context context, String trackingSource) {
        return null;
    }

    void showErrorNotification(Context context, int errorCode, PendingIntent resolution) {
    }
}

final class PlayServicesVersion {
    static int CODE;
}

final class PlayServicesUtil {
    static int value;
}

final class PendingIntentFlags {
    static int mutabilityFlag;
}

class ServiceStub {
    final String descriptor;

    ServiceStub(String descriptor) {
        this.descriptor = descriptor;
    }
}

final class ResultData {
}
