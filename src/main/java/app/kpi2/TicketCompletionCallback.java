/*
 * Defines a two-method Binder callback for ticket completion, with a Stub that receives calls and
 * a Proxy2 that sends them. asInterface returns the local object when the Binder lives in this
 * process and otherwise wraps it in Proxy2. Proxy2 writes each call as a transaction with code 1
 * for onSuccess and 2 for onFailure. The Stub's onTransact reads the same layout back and
 * dispatches to the implementation.
 */
package app.kpi2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.v3d.zalveren.external.exception.EQError;

public interface TicketCompletionCallback extends IInterface {
    void onFailure(EQError eQError) throws RemoteException;

    void onSuccess() throws RemoteException;

    public static abstract class TicketCompletionStub extends Binder implements TicketCompletionCallback {
        public TicketCompletionStub() {
            // Registering the descriptor lets queryLocalInterface on this Binder return the stub
            // itself.
            attachInterface(this, "com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerCompletionCallback");
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        public static TicketCompletionCallback asInterface(IBinder iBinder) {
            // A null Binder gives null rather than a proxy.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerCompletionCallback");
            // Any Binder without a matching local interface, such as one from another process, is
            // wrapped so its calls are marshalled.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof TicketCompletionCallback)) {
                Proxy2 proxy = new Proxy2();
                proxy.remote = iBinder;
                return proxy;
            }
            return (TicketCompletionCallback) queryLocalInterface;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Codes 1 to 16777215 are the user call range, so their request must start with the
            // matching interface token; enforceInterface throws otherwise.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface("com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerCompletionCallback");
            }
            // This code is IBinder.INTERFACE_TRANSACTION, the framework's descriptor query, and it
            // is answered with the descriptor string.
            if (i == 1598968902) {
                parcel2.writeString("com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerCompletionCallback");
                return true;
            } else if (i != 1) {
                if (i != 2) {
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                // A leading int flags whether an EQError follows: 0 gives onFailure(null), and a
                // nonzero value means one is parsed from the Parcel.
                onFailure(parcel.readInt() != 0 ? (EQError) EQError.CREATOR.createFromParcel(parcel) : null);
                parcel2.writeNoException();
                return true;
            } else {
                onSuccess();
                parcel2.writeNoException();
                return true;
            }
        }

        public static final class Proxy2 implements TicketCompletionCallback {
            public IBinder remote;

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void onFailure(EQError eQError) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerCompletionCallback");
                    // Writes 1 then the error, or only 0 for null, matching the flag that
                    // onTransact reads.
                    if (eQError != null) {
                        obtain.writeInt(1);
                        eQError.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void onSuccess() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerCompletionCallback");
                    this.remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
