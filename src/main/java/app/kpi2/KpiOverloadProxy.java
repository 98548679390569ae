/*
 * Client-side Binder proxy that asks a remote settings service to resolve a string key, sending
 * the key with a default and returning the reply string.
 */
package app.kpi2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class KpiOverloadProxy implements RemoteStringApi {

    /**
     * Must be set before resolveString is called, because it is the target of every transaction.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final String resolveString(String key, String defaultValue) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.settings.IKpiOverloadInterface");
            data.writeString(key);
            data.writeString(defaultValue);
            // Code 1 with flags 0 is a blocking call; readException then rethrows any exception
            // the remote side wrote into the reply.
            remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            // Both parcels are recycled in finally, so they go back to the pool even when the call
            // throws.
            reply.recycle();
            data.recycle();
        }
    }
}
