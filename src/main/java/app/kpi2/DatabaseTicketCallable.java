/*
 * Saves one DatabaseTicket through the owner's ticket manager, wrapping the listener in a
 * ResultCallbackAdapter. It returns null, so the outcome travels only through that callback.
 */
package app.kpi2;

import android.os.RemoteException;

import com.v3d.android.library.ticket.database.model.DatabaseTicket;

import java.util.concurrent.Callable;

public final class DatabaseTicketCallable implements Callable {

    public final TicketManagerService owner;
    public final DatabaseTicket ticket;
    public final UpdateTicketCallback listener;

    public DatabaseTicketCallable(TicketManagerService owner, DatabaseTicket ticket, UpdateTicketCallback listener) {
        this.owner = owner;
        this.ticket = ticket;
        this.listener = listener;
    }

    @Override
    public final Object call() throws RemoteException {
        // A RemoteException from saveTicket propagates out of call.
        owner.ticketManager.saveTicket(ticket, new ResultCallbackAdapter(listener));
        return null;
    }
}
