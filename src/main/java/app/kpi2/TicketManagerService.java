package app.kpi2;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Create the binder wrapper that can be used on main ticket manager on another process
 */
public final class TicketManagerService extends ServiceBinder {

    public TicketManagerApi ticketManager;

    /**
     * Constructor
     * @param context the context
     * @param decorator the decorator
     * @param configurator the configurator
     */
    public TicketManagerService(Context context, RetryPolicy decorator, UtilityHolder configurator) {
        super(context, decorator, configurator);
    }

    @Override
    public String getName2() { return "TICKET_MANAGER"; }

    @Override
    public void onBound(IBinder binder) {
        TicketManagerApi manager;
        if (binder == null) {
            manager = null;
        } else {
            // A binder from the same process returns its local implementation, which is used
            // directly without IPC.
            IInterface localInterface = binder.queryLocalInterface("com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerApi");
            if (localInterface != null && localInterface instanceof TicketManagerApi) {
                manager = (TicketManagerApi) localInterface;
            } else {
                // Binder from another process: wrap it in a proxy
                TicketManagerApi.TicketManagerStub.TicketManagerProxy proxy = new TicketManagerApi.TicketManagerStub.TicketManagerProxy();
                // The proxy forwards every call through this binder, so it is set before the proxy
                // is published.
                proxy.remote = binder;
                manager = proxy;
            }
        }
        // A null binder clears ticketManager, so users must check it for null.
        this.ticketManager = manager;
    }

    @Override
    public void onDisconnected() { /* nothing to do */ }
}
