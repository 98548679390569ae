/*
 * Binder callback contract for the outcome of one operation: onCompleted on success, or onError
 * with an EQError on failure. Stub receives incoming transactions and dispatches them to these two
 * methods. Proxy2 packs each call into a parcel and sends it over an IBinder. Both sides must
 * agree on the descriptor string and on codes 1 and 2.
 */
package app.kpi2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.v3d.zalveren.ErrorImpl;
import com.v3d.zalveren.external.exception.EQError;

public interface DqaIdListener extends IInterface {
    void onCompleted() throws RemoteException;

    void onError(EQError eQError) throws RemoteException;

    public abstract class Stub extends Binder implements DqaIdListener {
        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Codes 1 to 16777215 are the user range from FIRST_CALL_TRANSACTION to
            // LAST_CALL_TRANSACTION; for these the caller's interface token must match, or
            // enforceInterface throws.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface("com.v3d.zalveren.inpc.aidl.IDqaIdListener");
            }
            // 1598968902 is IBinder.INTERFACE_TRANSACTION, a descriptor query, so the reply is
            // just the descriptor.
            if (i == 1598968902) {
                parcel2.writeString("com.v3d.zalveren.inpc.aidl.IDqaIdListener");
                return true;
            } else if (i == 1) {
                onCompleted();
                parcel2.writeNoException();
                return true;
            } else if (i != 2) {
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                // A leading int of 0 makes onError receive null; any other value means an EQError
                // follows in the parcel.
                onError(parcel.readInt() != 0 ? (EQError) EQError.CREATOR.createFromParcel(parcel) : null);
                parcel2.writeNoException();
                return true;
            }
        }

        public static final class Proxy2 implements DqaIdListener {
            public IBinder remote;

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override // app.kpi2.DqaIdListener
            public final void onCompleted() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.IDqaIdListener");
                    this.remote.transact(1, obtain, obtain2, 0);
                    // Rethrows on the calling side any exception that the remote onCompleted wrote
                    // into the reply.
                    obtain2.readException();
                } finally {
                    // Parcels come from a pool, so both are recycled even when transact or
                    // readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // app.kpi2.DqaIdListener
            public final void onError(EQError eQError) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.IDqaIdListener");
                    // The flag is always 1, matching the non-null branch in Stub.onTransact. The
                    // cast below requires eQError to be a non-null ErrorImpl, or it throws before
                    // anything is sent.
                    obtain.writeInt(1);
                    ((ErrorImpl) eQError).writeToParcel(obtain, 0);
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
