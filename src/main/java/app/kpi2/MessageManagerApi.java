/*
 * Binder interface for a message manager. The nested stub decodes two incoming transactions and
 * forwards each to the comlink_manager fetched through KernelHelper; the nested proxy only holds a
 * remote binder.
 */
package app.kpi2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.v3d.zalveren.external.manager.message.EQMessage;

import ui.binding.ProxyBinder;

public interface MessageManagerApi extends IInterface {

    abstract class MessageManagerStub extends Binder implements MessageManagerApi {
        public static final int INTERFACE_VERSION = 0;

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only calls in the user transaction range must carry the interface token, and
            // enforceInterface throws SecurityException when it differs. INTERFACE_TRANSACTION
            // lies outside that range, so it is answered without a token check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                // Check interface token
                data.enforceInterface("com.v3d.zalveren.inpc.aidl.message.IMessageManagerApi");
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("com.v3d.zalveren.inpc.aidl.message.IMessageManagerApi");
                return true;
            }
            switch (code) {
                // Transaction 1 adds a listener. A local listener binder is used as is, a remote
                // one is wrapped in RemoteMessageListenerProxy, and a null binder gives a null
                // listener. In each case a ProxyBinder around the listener is added to the comlink
                // manager.
                case 1: {
                    IBinder binder = data.readStrongBinder();
                    ServiceCallbacks listener = null;
                    if (binder != null) {
                        IInterface localInterface = binder.queryLocalInterface("com.v3d.zalveren.inpc.aidl.message.IMessageListener");
                        if (localInterface instanceof ServiceCallbacks) {
                            listener = (ServiceCallbacks) localInterface;
                        } else {
                            RemoteMessageListenerProxy proxy = new RemoteMessageListenerProxy();
                            proxy.remote = binder;
                            listener = proxy;
                        }
                    }
                    ProxyBinder transaction = new ProxyBinder(listener);
                    ((MessageListener) KernelHelper.getManager2("comlink_manager")).addListener(transaction);
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    // Transaction 2 sends a message. A leading int of 0 marks an absent message,
                    // so sendMessage then receives null.
                    EQMessage session = data.readInt() != 0 ? (EQMessage) EQMessage.CREATOR.createFromParcel(data) : null;
                    ((MessageListener) KernelHelper.getManager2("comlink_manager")).sendMessage(session);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes other than 1 and 2 fall back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Only asBinder is implemented. remote must be set before use, or asBinder returns null.
         */
        public static final class MessageManagerProxy implements MessageManagerApi {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
