package app.kpi2;

import android.os.RemoteException;

import com.v3d.android.library.ticket.database.model.DatabaseMessage;
import com.v3d.android.library.ticket.database.model.DatabaseTicket;

import java.util.concurrent.Callable;

public final class SendTicketTask implements Callable {
    public final TicketManagerService service;
    public final DatabaseMessage message;
    public final DatabaseTicket ticket;
    public final SendMessageCallback callback;

    public SendTicketTask(final TicketManagerService service, final DatabaseMessage message, final DatabaseTicket ticket, final SendMessageCallback callback) {
        this.service = service;
        this.message = message;
        this.ticket = ticket;
        this.callback = callback;
    }

    @Override
    public final Object call() throws RemoteException {
        this.service.ticketManager.addMessage(message, ticket, new ListenerAdapter(this.callback));
        return null;
    }
}
