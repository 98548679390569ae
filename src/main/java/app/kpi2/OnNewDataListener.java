/*
 * Defines a binder callback with a single method, onNewData, in the pattern of Android AIDL stubs.
 * Stub is the receiving side: subclasses implement onNewData, and onTransact passes incoming code
 * 1 to it. asInterface hands back the local object when the binder is in this process, and
 * otherwise wraps it in Proxy2, which turns each call into a transaction with code 1. Both sides
 * must use the same descriptor string and code.
 */
package app.kpi2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OnNewDataListener extends IInterface {
    void onNewData() throws RemoteException;

    abstract class Stub extends Binder implements OnNewDataListener{

        @Override
        public final IBinder asBinder() {
            return this;
        }

        public static OnNewDataListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface toReturn = binder.queryLocalInterface("com.v3d.zalveren.inpc.aidl.userinterfacedata.IOnNewDataListener");
                if (toReturn != null && toReturn instanceof OnNewDataListener) {
                    return (OnNewDataListener) toReturn;
                }
                Proxy2 proxy = new Proxy2();
                proxy.remoteBinder = binder;
                return proxy;
            }
        }

        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // For codes in this range the caller's interface token must match the descriptor, or
            // enforceInterface throws.
            if(code >= 1 && code <= 16777215) {
                data.enforceInterface("com.v3d.zalveren.inpc.aidl.userinterfacedata.IOnNewDataListener");
            }

            // This code is answered with the descriptor string alone, without calling onNewData.
            if(code == 1598968902) {
                reply.writeString("com.v3d.zalveren.inpc.aidl.userinterfacedata.IOnNewDataListener");
                return true;
            } else {
                switch(code) {
                    case 1:
                        this.onNewData();
                        reply.writeNoException();
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static final class Proxy2 implements OnNewDataListener {
            public IBinder remoteBinder;

            @Override
            public IBinder asBinder() {
                return this.remoteBinder;
            }

            public void onNewData() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.userinterfacedata.IOnNewDataListener");
                    // Flags 0 makes this a two-way call that waits for the reply. readException
                    // then rethrows any exception reported by the remote side, and the finally
                    // block recycles both parcels.
                    this.remoteBinder.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
