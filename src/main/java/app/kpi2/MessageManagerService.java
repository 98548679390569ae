/*
 * Wraps a binder connection to the message manager service, named "MESSAGE_MANAGER" for the
 * ServiceBinder base. onBound turns the IBinder into a MessageManagerApi that callers reach
 * through messageManager, and onDisconnected swaps the callback in placeholder for the shared
 * no-op EMPTY.
 */
package app.kpi2;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

public final class MessageManagerService extends ServiceBinder {
    /**
     * A single shared anonymous MessageCallback with no overridden methods, used in place of a
     * real callback after a disconnect.
     */
    public static final MessageCallback EMPTY = new MessageCallback() {};
    public MessageManagerApi messageManager;
    public MessageCallback placeholder;

    @Override // app.kpi2.ServiceBinder
    public final String getName2() {
        return "MESSAGE_MANAGER";
    }

    @Override // app.kpi2.ServiceBinder
    public final void onDisconnected() {
        this.placeholder.getClass();
        // After a disconnect, events go to the shared EMPTY callback, which overrides nothing.
        this.placeholder = EMPTY;
    }

    @Override // app.kpi2.ServiceBinder
    public final void onBound(IBinder iBinder) {
        MessageManagerApi messageManagerApiAsInterfaceInternal;
        if (iBinder == null) {
            messageManagerApiAsInterfaceInternal = null;
        } else {
            // A non-null result means the binder lives in this process under this descriptor and
            // can be used directly.
            IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.v3d.zalveren.inpc.aidl.message.IMessageManagerApi");
            if (iInterfaceQueryLocalInterface != null && (iInterfaceQueryLocalInterface instanceof MessageManagerApi)) {
                messageManagerApiAsInterfaceInternal = (MessageManagerApi) iInterfaceQueryLocalInterface;
            } else {
                // Binders from other processes are wrapped in a proxy that sends calls through its
                // remote field.
                MessageManagerApi.MessageManagerStub.MessageManagerProxy messageManagerProxy =
                        new MessageManagerApi.MessageManagerStub.MessageManagerProxy();
                messageManagerProxy.remote = iBinder;
                messageManagerApiAsInterfaceInternal = messageManagerProxy;
            }
        }
        this.messageManager = messageManagerApiAsInterfaceInternal;
    }

    public MessageManagerService(Context context, RetryPolicy serviceHost, UtilityHolder utilityHolder) {
        super(context, serviceHost, utilityHolder);
    }
}
