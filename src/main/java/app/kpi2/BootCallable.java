/*
 * Callable that registers a TicketCallbackStub wrapping the listener on the service's
 * ticketManager when run. A RemoteException from that binder call reaches whoever runs it.
 */
package app.kpi2;

import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class BootCallable implements Callable<Void> {

    public final TicketManagerService manager;
    public final TicketUpdateCallbackHolder listener;

    public BootCallable(TicketManagerService manager, TicketUpdateCallbackHolder listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public Void call() throws RemoteException {
        manager.ticketManager.registerCallback(new TicketCallbackStub(listener));
        return null;
    }
}
