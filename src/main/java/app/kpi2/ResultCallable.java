/*
 * Callable that asks the owning service's ticketManager for isActive on whatever thread runs it; a
 * RemoteException passes to the caller.
 */
package app.kpi2;

import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class ResultCallable implements Callable {
    public final TicketManagerService owner;

    public ResultCallable(TicketManagerService service) {
        this.owner = service;
    }

    @Override
    public final Object call() throws RemoteException {
        return this.owner.ticketManager.isActive();
    }
}
