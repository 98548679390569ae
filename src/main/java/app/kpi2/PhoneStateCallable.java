package app.kpi2;

import android.os.RemoteException;

import java.util.concurrent.Callable;

/**
 * Callable that queries the ticket manager of the given service.
 */
public final class PhoneStateCallable implements Callable {

    public final TicketManagerService source;

    public PhoneStateCallable(TicketManagerService ticketManagerService) {
        this.source = ticketManagerService;
    }

    @Override
    public final Object call() throws RemoteException {
        return source.ticketManager.getTickets();
    }
}
