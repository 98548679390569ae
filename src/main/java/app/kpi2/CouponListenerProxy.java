/*
 * Forwards two listener callbacks to a remote Binder. Each call takes two pooled Parcels, writes
 * the interface token and any argument, runs a transaction, and rethrows any exception the remote
 * side wrote into the reply.
 */
package app.kpi2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.v3d.zalveren.ErrorImpl;

/**
 * Client side of aidl interface.
 */
@SuppressWarnings("ALL")
public final class CouponListenerProxy implements RemoteResultCallback {

    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final void onSuccess() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.agent.ICouponListener");
            // Code 1 is success and code 2 is data ready; flags 0 make the call block until the
            // reply arrives.
            remote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void onDataReady(ErrorImpl parcelableReturnData) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.agent.ICouponListener");
            // The 1 tells the receiver that a non-null object follows; a null argument fails at
            // writeToParcel.
            _data.writeInt(1);
            parcelableReturnData.writeToParcel(_data, 0);
            remote.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
