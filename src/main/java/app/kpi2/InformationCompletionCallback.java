/*
 * Binder callback reporting success or an error. Stub receives transactions and dispatches code 1
 * to onSuccess and code 2 to onError, while Proxy2 writes the same codes and parcel layout to a
 * remote binder and waits for the reply. Both sides rely on the same descriptor token and on an
 * int presence flag preceding an optional parcelled EQError.
 */
package app.kpi2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.v3d.zalveren.external.exception.EQError;

/**
 * Binder callback reporting the completion of an information request.
 */
public interface InformationCompletionCallback extends IInterface {

    void onSuccess();

    void onError(EQError error);

    abstract class Stub extends Binder implements InformationCompletionCallback {

        /**
         * Both sides must use this exact token; enforceInterface rejects calls written with any
         * other.
         */
        private static final String DESCRIPTOR = "com.v3d.zalveren.inpc.aidl.information.IInformationCompletionCallback";

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user transaction codes are token-checked; system codes such as
            // INTERFACE_TRANSACTION skip the check.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == INTERFACE_TRANSACTION) {
                // Answers interface queries with the descriptor, without calling either method.
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case 1:
                    onSuccess();
                    reply.writeNoException();
                    return true;
                case 2:
                    // A flag of 0 means a null error; any other value means an EQError parcel
                    // follows.
                    EQError error = data.readInt() != 0 ? (EQError) EQError.CREATOR.createFromParcel(data) : null;
                    onError(error);
                    reply.writeNoException();
                    return true;
                default:
                    // Codes other than 1 and 2 go to the default Binder handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        // Proxy inner class
        public static final class Proxy2 implements InformationCompletionCallback {
            /**
             * Must be set before any call; asBinder and both methods use it directly.
             */
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void onSuccess() {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        // Flag 0 makes this a blocking call; readException rethrows any exception
                        // the remote side wrote into the reply.
                        remote.transact(1, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        // Both parcels are recycled even when transact or readException throws.
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (RemoteException e) {
                    // The interface methods declare no checked exceptions, so RemoteException is
                    // rethrown unchecked.
                    throw sneakyThrow(e);
                }
            }

            @Override
            public final void onError(EQError error) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        // Writes the presence flag and then the error, the layout Stub's case 2
                        // reads.
                        if (error != null) {
                            _data.writeInt(1);
                            error.writeToParcel(_data, 0);
                        } else {
                            _data.writeInt(0);
                        }
                        remote.transact(2, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            // Rethrows a checked exception without declaring it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast to T is erased at runtime, so the original exception escapes unwrapped;
                // the return type only lets callers write throw.
                throw (T) thrown;
            }
        }
    }
}
