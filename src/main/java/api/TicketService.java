package api;

import com.v3d.android.library.ticket.configuration.Questionnaire;
import com.v3d.android.library.ticket.database.model.DatabaseMessage;
import com.v3d.android.library.ticket.database.model.DatabaseTicket;
import com.v3d.android.library.ticket.model.Ticket;

import java.util.List;

import app.kpi2.TicketUpdateCallbackHolder;
import result.ResultCallback;

/**
 * The agent's ticket session (id 800): the user's support tickets, their messages and the
 * questionnaire, with the service flags that decide what the ticket screens show.
 */
public interface TicketService extends DaoProvider {
    void deleteTicket(DatabaseTicket ticket, ResultCallback callback);

    boolean isLocationEnabled();

    boolean isServiceActivated();

    void loadTickets(TicketUpdateCallbackHolder listener);

    DatabaseTicket getTicket(String ticketId);

    void createTicket(Ticket ticket, ResultCallback callback);

    boolean isAnswerModeEnabled();

    List<DatabaseTicket> getTickets();

    void acknowledgeMessage(DatabaseMessage message, DatabaseTicket ticket, ResultCallback callback);

    boolean isShowStatus();

    void addNewMessage(String text, DatabaseTicket ticket, ResultCallback callback);

    Questionnaire getQuestionnaire();
}
