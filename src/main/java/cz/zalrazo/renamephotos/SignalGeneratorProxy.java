/*
 * Client-side Binder proxy for one call. generateSignals writes the wrapper, the config and a
 * fixed int into a Parcel from obtainData, sends transaction 2 through transact, and turns the
 * binder in the reply into a SignalGenerator.
 */
package cz.zalrazo.renamephotos;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class SignalGeneratorProxy extends BinderProxyBase implements BinderInterface {
    public SignalGeneratorProxy(IBinder binder, String descriptor, int kind) {
        super(binder, descriptor, kind);
    }

    @Override
    public final SignalGenerator generateSignals(ObjectWrapper wrapper, SignalConfig config) {
        Parcel data = obtainData();
        ParcelHelper.write(data, wrapper);
        ParcelHelper.write(data, config);
        data.writeInt(244410000);
        Parcel reply = transact(data, 2);
        IBinder binder = reply.readStrongBinder();
        SignalGenerator generator;
        if (binder == null) {
            generator = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.signals.ISignalGenerator");
            // A binder whose local interface is a SignalGenerator is used directly; any other
            // binder is wrapped in RemoteSignalGenerator, and a null binder gives null.
            if (localInterface instanceof SignalGenerator) {
                generator = (SignalGenerator) localInterface;
            } else {
                generator = new RemoteSignalGenerator(binder);
            }
        }
        reply.recycle();
        return generator;
    }
}
