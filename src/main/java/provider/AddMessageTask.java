package provider;

import android.os.RemoteException;

import com.v3d.android.library.ticket.database.model.DatabaseTicket;

import java.util.concurrent.Callable;

import app.kpi2.ErrorForwardingCallback;
import app.kpi2.SubmitTicketCallback;
import app.kpi2.TicketManagerService;

/**
 * Hands a new message of the user on a ticket to the agent's ticket manager (updateTicket on the
 * binder side); the outcome reaches the callback.
 */
public final class AddMessageTask implements Callable<Object> {
    public final TicketManagerService service;
    public final String text;
    public final DatabaseTicket ticket;
    public final SubmitTicketCallback callback;

    public AddMessageTask(TicketManagerService service, String text, DatabaseTicket ticket, SubmitTicketCallback callback) {
        this.service = service;
        this.text = text;
        this.ticket = ticket;
        this.callback = callback;
    }

    @Override
    public final Object call() throws RemoteException {
        this.service.ticketManager.updateTicket(this.text, this.ticket, new ErrorForwardingCallback(this.callback));
        return null;
    }
}
