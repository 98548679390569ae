/*
 * Callable that asks the ticket manager service's API whether it is running and returns the
 * answer; a remote failure surfaces as RemoteException.
 */
package app.kpi2;

import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class QueryTask implements Callable {
    public final TicketManagerService service;

    public QueryTask(TicketManagerService service) {
        this.service = service;
    }

    @Override
    public final Object call() throws RemoteException {
        TicketManagerApi ticketManager = this.service.ticketManager;
        return ticketManager.isRunning();
    }
}
