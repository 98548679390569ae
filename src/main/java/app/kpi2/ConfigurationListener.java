/*
 * Defines a Binder callback interface that reports configuration progress, completion and failure
 * across processes. The nested stub receives incoming transactions and turns each one into a call
 * on the local implementation. The nested proxy writes each callback into a parcel and sends it
 * through the remote binder. Both sides must agree on the transaction codes (1 progress, 2
 * finished, 3 error), the argument layout and the interface descriptor string, so changing one
 * side alone breaks the other.
 */
package app.kpi2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.v3d.zalveren.ErrorImpl;
import com.v3d.zalveren.external.exception.EQError;

/**
 * Interface asynchrone pour le suivi de la configuration
 */
public interface ConfigurationListener extends IInterface {

    /**
     * Configuration called with success.
     */
    void onFinished() throws RemoteException;

    /**
     * Configuration failed.
     * @param eqError
     */
    void onError(EQError eqError) throws RemoteException;

    /**
     * Informe du progrès de la configuration.
     * @param progress
     */
    void onProgress(long progress) throws RemoteException;


	/**
	 * Receiving side: subclasses implement the three callbacks, and Binder hands them to
	 * onTransact on a binder thread.
	 */
	public static abstract class ConfigurationListenerStub extends Binder implements ConfigurationListener {

		@Override
        public final boolean onTransact(int code, Parcel parcel, Parcel reply, int i) throws RemoteException {
            // Only codes in the user transaction range (1 to 16777215) carry an interface token,
            // and the check throws if the caller wrote a different descriptor. System codes such
            // as the descriptor query skip it.
            if(code >= 1 && code <= 16777215) {
                parcel.enforceInterface("com.v3d.zalveren.inpc.aidl.agent.IConfigurationListener");
            }
            switch(code) {
                default:
                    // Any code other than 1, 2, 3 and the descriptor query goes to Binder's
                    // default handling.
                    return super.onTransact(code, parcel, reply, i);
                case 1: // '\001'
                    long progress = parcel.readLong();
                    onProgress(progress);
                    // The no-exception marker at the head of the reply lets the proxy's
                    // readException return normally.
                    reply.writeNoException();
                    return true;
                case 2: // '\002'
                    onFinished();
                    reply.writeNoException();
                    return true;
                case 3: // '\003'
                    // An error arrives as an int presence flag followed by the object's parcel
                    // form, and a zero flag passes null to onError.
                    EQError zalverenError = parcel.readInt() == 0 ? null : (EQError)EQError.CREATOR.createFromParcel(parcel);
                    onError(zalverenError);
                    reply.writeNoException();
                    return true;
                // Binder's standard interface transaction, answered with the descriptor string
                // instead of a callback.
                case 1598968902:
                reply.writeString("com.v3d.zalveren.inpc.aidl.agent.IConfigurationListener");
                return true;
            }
        }

		@Override
		public final IBinder asBinder() {
			return this;
		}

        /**
         * Sending side: each method makes a two-way transact call (flags 0), rethrows any
         * exception the receiver reported, and recycles both parcels in finally.
         */
        public static final class ConfigurationListenerProxy implements ConfigurationListener {

            /**
             * The binder every call goes to; no constructor here assigns it, so it must be set
             * before any method is used.
             */
            public IBinder remote;

            @Override
            public final void onFinished() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.agent.IConfigurationListener");
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    return;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void onError(EQError zalverenError) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.agent.IConfigurationListener");
                    // Writes the presence flag 1 and then the error's parcel form, which is the
                    // layout the stub's case 3 reads back.
                    _data.writeInt(1);
                    ((ErrorImpl)zalverenError).writeToParcel(_data, 0);
                    remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    return;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void onProgress(long progress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.v3d.zalveren.inpc.aidl.agent.IConfigurationListener");
                    _data.writeLong(progress);
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    return;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }


        }

    }
}
