/*
 * Callable that asks the owning TicketManagerService's ticket manager whether it is available; a
 * RemoteException from that call propagates out of call.
 */
package app.kpi2;

import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class AnswerModeEnabledCallable implements Callable {
    public final TicketManagerService owner;

    public AnswerModeEnabledCallable(TicketManagerService owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() throws RemoteException {
        return this.owner.ticketManager.isAvailable();
    }
}
