package app.kpi2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.v3d.zalveren.ErrorImpl;

/**
 * Client-side proxy for a remote IDataSpoolerListener binder. Transaction codes follow
 * LogListenerProxy (1 onSuccess, 2 onResult), with 3 for onComplete.
 */
public final class DataSpoolerListenerProxy implements ServiceCallback {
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
            data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.debug.IDataSpoolerListener");
            data.writeInt(1);
            error.writeToParcel(data, 0);
            this.remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void onSuccess() throws RemoteException {
        transactEmpty(1);
    }

    @Override
    public final void onComplete() throws RemoteException {
        transactEmpty(3);
    }

    private void transactEmpty(int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.debug.IDataSpoolerListener");
            this.remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
