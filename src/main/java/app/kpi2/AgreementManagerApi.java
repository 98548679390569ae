package app.kpi2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The agent's agreement (EULA/consent) manager as the EQualOneService binds it under
 * "AGREEMENT_MANAGER": the server side is AgreementManagerDelegate, the app side
 * managers.AuxiliaryManagerService.
 */
public interface AgreementManagerApi extends IInterface {
    String DESCRIPTOR = "com.v3d.zalveren.inpc.aidl.agreement.IAgreementManagerApi";

    int getAgreementStatus() throws RemoteException;

    boolean isAgreementAccepted(int agreement) throws RemoteException;

    boolean isAgreementRequired(int agreement) throws RemoteException;

    int getAgreementVersion() throws RemoteException;

    void acceptAgreement(int agreement) throws RemoteException;

    void revokeAgreement(int agreement) throws RemoteException;

    abstract class AgreementManagerBase extends Binder implements AgreementManagerApi {
        static final int GET_STATUS = IBinder.FIRST_CALL_TRANSACTION;
        static final int IS_ACCEPTED = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int IS_REQUIRED = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int GET_VERSION = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int ACCEPT = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int REVOKE = IBinder.FIRST_CALL_TRANSACTION + 5;

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < GET_STATUS || code > REVOKE) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case GET_STATUS:
                    int status = getAgreementStatus();
                    reply.writeNoException();
                    reply.writeInt(status);
                    break;
                case IS_ACCEPTED:
                    boolean accepted = isAgreementAccepted(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(accepted ? 1 : 0);
                    break;
                case IS_REQUIRED:
                    boolean required = isAgreementRequired(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(required ? 1 : 0);
                    break;
                case GET_VERSION:
                    int version = getAgreementVersion();
                    reply.writeNoException();
                    reply.writeInt(version);
                    break;
                case ACCEPT:
                    acceptAgreement(data.readInt());
                    reply.writeNoException();
                    break;
                default:
                    revokeAgreement(data.readInt());
                    reply.writeNoException();
                    break;
            }
            return true;
        }

        /** Calls a manager living in another process through its binder. */
        public static final class AgreementManagerProxy implements AgreementManagerApi {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel call(int code, Integer argument) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (argument != null) {
                        data.writeInt(argument);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private int callForInt(int code, Integer argument) throws RemoteException {
                Parcel reply = call(code, argument);
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public int getAgreementStatus() throws RemoteException {
                return callForInt(GET_STATUS, null);
            }

            @Override
            public boolean isAgreementAccepted(int agreement) throws RemoteException {
                return callForInt(IS_ACCEPTED, agreement) != 0;
            }

            @Override
            public boolean isAgreementRequired(int agreement) throws RemoteException {
                return callForInt(IS_REQUIRED, agreement) != 0;
            }

            @Override
            public int getAgreementVersion() throws RemoteException {
                return callForInt(GET_VERSION, null);
            }

            @Override
            public void acceptAgreement(int agreement) throws RemoteException {
                call(ACCEPT, agreement).recycle();
            }

            @Override
            public void revokeAgreement(int agreement) throws RemoteException {
                call(REVOKE, agreement).recycle();
            }
        }
    }
}
