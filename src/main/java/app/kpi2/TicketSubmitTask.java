/*
 * Hands a ticket to the service's ticket manager, with the caller's callback wrapped in a
 * ResultCallbackAdapter. Any exception thrown during submission is turned into an error with code
 * 0 and the exception's message, delivered to the same callback. The call returns null because
 * outcomes travel only through the callback.
 */
package app.kpi2;

import com.v3d.android.library.ticket.model.Ticket;
import com.v3d.zalveren.ErrorImpl;

import java.util.concurrent.Callable;

/**
 * Submits a ticket to the ticket manager and reports a failure to the callback.
 */
public final class TicketSubmitTask implements Callable<Object> {
    public final TicketManagerService service;
    public final Ticket ticket;
    public final CreateTicketCallback callback;

    public TicketSubmitTask(TicketManagerService service, Ticket ticket, CreateTicketCallback callback) {
        this.service = service;
        this.ticket = ticket;
        this.callback = callback;
    }

    @Override
    public final Object call() {
        Ticket ticket = this.ticket;
        CreateTicketCallback callback = this.callback;
        TicketManagerService service = this.service;
        try {
            // Results reported by the manager go through the adapter; only exceptions thrown from
            // this call reach the catch below.
            service.ticketManager.submitTicket(ticket, new ResultCallbackAdapter(callback));
        } catch (Exception e) {
            callback.onError(new ErrorImpl(0, e.getMessage()));
        }
        return null;
    }
}
