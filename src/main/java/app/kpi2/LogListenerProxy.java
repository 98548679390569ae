/*
 * Client-side binder proxy for a remote log listener. Each callback writes the listener interface
 * token and its arguments into a Parcel, sends a synchronous transaction to the held remote
 * binder, and rethrows any exception the remote side wrote into the reply.
 */
package app.kpi2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.v3d.zalveren.ErrorImpl;

public final class LogListenerProxy implements EventCallback {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void onResult(ErrorImpl error) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.debug.ILogListener");
            // The 1 flags a present parcelable before the error is written, so error must be
            // non-null; transaction code 2 selects the result callback.
            data.writeInt(1);
            error.writeToParcel(data, 0);
            IBinder transport = this.remote;
            transport.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void onSuccess() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.debug.ILogListener");
            IBinder transport = this.remote;
            // Transaction code 1 selects the success callback, and the call carries no payload
            // beyond the interface token.
            transport.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
