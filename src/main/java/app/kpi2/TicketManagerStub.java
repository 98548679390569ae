/*
 * Serves ticket operations to binder callers: every method fetches the manager from the holder at
 * call time and forwards to it. The caller's completion callbacks are wrapped in ResultCallback
 * adapters, and query methods return the manager's values as they are.
 */
package app.kpi2;

import com.v3d.android.library.ticket.configuration.Questionnaire;
import com.v3d.android.library.ticket.database.model.DatabaseMessage;
import com.v3d.android.library.ticket.database.model.DatabaseTicket;
import com.v3d.android.library.ticket.model.Ticket;

import java.util.List;
import java.util.Objects;

public final class TicketManagerStub extends TicketManagerApi.TicketManagerStub {

    public final TicketManagerHolder holder;

    public TicketManagerStub(TicketManagerHolder ticketManagerHolder) {
        this.holder = ticketManagerHolder;
        // attachInterface ties this object to the descriptor, so a caller in the same process that
        // asks for that interface gets this object directly.
        attachInterface(this, "com.v3d.zalveren.inpc.aidl.ticket.ITicketManagerApi");
    }

    @Override
    public final void addMessage(DatabaseMessage databaseMessage, DatabaseTicket databaseTicket, TicketCompletionCallback ticketCompletionCallback) {
        // addMessage forwards to acknowledgeMessage and reports through SendMessageCallback.
        TicketManagerHolder.getTicketManager(this.holder).acknowledgeMessage(databaseMessage, databaseTicket, new SendMessageCallback(ticketCompletionCallback));
    }

    @Override
    public final List getTickets() {
        return TicketManagerHolder.getTicketManager(this.holder).getTickets();
    }

    @Override
    public final boolean isActive() {
        return TicketManagerHolder.getTicketManager(this.holder).isServiceActivated();
    }

    @Override
    public final boolean isEnabled() {
        // Returns the manager's isLocationEnabled value.
        return TicketManagerHolder.getTicketManager(this.holder).isLocationEnabled();
    }

    @Override
    public final Questionnaire getQuestionnaire() {
        return TicketManagerHolder.getTicketManager(this.holder).getQuestionnaire();
    }

    @Override
    public final DatabaseTicket getTicket(String str) {
        return TicketManagerHolder.getTicketManager(this.holder).getTicket(str);
    }

    @Override
    public final boolean isAvailable() {
        // Returns the manager's isAnswerModeEnabled value.
        return TicketManagerHolder.getTicketManager(this.holder).isAnswerModeEnabled();
    }

    @Override
    public final void registerCallback(TicketUpdateCallback ticketUpdateCallback) {
        // The update callback is handed to loadTickets, wrapped in TicketUpdateCallbackHolder.
        TicketManagerHolder.getTicketManager(this.holder).loadTickets(new TicketUpdateCallbackHolder(ticketUpdateCallback));
    }

    @Override
    public final void saveTicket(DatabaseTicket databaseTicket, TicketCompletionCallback ticketCompletionCallback) {
        // saveTicket forwards to deleteTicket and reports through UpdateTicketCallback.
        TicketManagerHolder.getTicketManager(this.holder).deleteTicket(databaseTicket, new UpdateTicketCallback(ticketCompletionCallback));
    }

    @Override
    public final void submitTicket(Ticket ticket, TicketCompletionCallback ticketCompletionCallback) {
        Objects.toString(ticket);
        // createTicket reports through CreateTicketCallback.
        TicketManagerHolder.getTicketManager(this.holder).createTicket(ticket, new CreateTicketCallback(ticketCompletionCallback));
    }

    @Override
    public final boolean isRunning() {
        // Returns the manager's isShowStatus value.
        return TicketManagerHolder.getTicketManager(this.holder).isShowStatus();
    }

    @Override
    public final void updateTicket(String str, DatabaseTicket databaseTicket, TicketCompletionCallback ticketCompletionCallback) {
        // The string and ticket go to addNewMessage, which reports through SubmitTicketCallback.
        TicketManagerHolder.getTicketManager(this.holder).addNewMessage(str, databaseTicket, new SubmitTicketCallback(ticketCompletionCallback));
    }
}
