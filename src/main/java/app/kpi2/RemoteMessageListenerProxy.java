package app.kpi2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.v3d.zalveren.ErrorImpl;

import java.util.ArrayList;

/**
 * Client side of the message listener aidl interface (IMessageListener): the remote listener a
 * client hands to the message manager, called back through ServiceCallbacks. Transactions 1 to 3
 * follow the order of ServiceCallbacks' methods.
 */
public final class RemoteMessageListenerProxy implements ServiceCallbacks {

    private static final String DESCRIPTOR = "com.v3d.zalveren.inpc.aidl.message.IMessageListener";

    /**
     * Must be set before any call, since every transaction goes through it.
     */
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
            _data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void onResult(ArrayList arrayList) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeList(arrayList);
            remote.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void onError(ErrorImpl errorImpl) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // A leading 1 marks a non-null parcelable, 0 a null one.
            if (errorImpl != null) {
                _data.writeInt(1);
                errorImpl.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(3, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
