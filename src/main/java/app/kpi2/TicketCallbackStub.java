/*
 * Binder stub that forwards ticket update callbacks to the config object held by its
 * TicketUpdateCallbackHolder.
 */
package app.kpi2;

import android.os.RemoteException;

import java.util.List;

public final class TicketCallbackStub extends TicketUpdateCallback.Stub {

    public final TicketUpdateCallbackHolder holder;

    public TicketCallbackStub(TicketUpdateCallbackHolder configHolder) {
        this.holder = configHolder;
        // Registers this object under the interface descriptor, so same-process lookups return it
        // directly.
        this.attachInterface(this, "com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerUpdateCallback");
    }

    @Override
    public final void onTicketsUpdated(List list) {
        try {
            // A RemoteException from the forwarded call is swallowed, so it never reaches the
            // caller of this callback.
            this.holder.config.onTicketsUpdated(list);
        } catch (RemoteException ignored) {}
    }
}
