// Stand-in for Google Play services base internals (compile-only).
package cz.zalrazo.renamephotos;

import android.os.IBinder;
import android.os.Parcel;

interface RemoteCall {
    void accept(Object client, Object source);
}

class ApiClient {
    Object getService() {
        return null;
    }
}

class ServiceClient extends ApiClient {
}

class BinderProxy {
    String descriptor;
    IBinder remote;
}

class ServiceProxy extends BinderProxy {
}

class ParcelableRequest {
    void writeToParcel(Parcel parcel, int flags) {
    }
}
