package api;

import com.v3d.android.library.ticket.configuration.Questionnaire;
import com.v3d.android.library.ticket.database.model.DatabaseMessage;
import com.v3d.android.library.ticket.database.model.DatabaseTicket;
import com.v3d.android.library.ticket.model.Ticket;

import java.util.List;

import app.kpi2.ConfigHolder3;
import result.ResultCallback;

/**
 * The ticket manager as the agent's clients see it.
 */
public interface TicketService {
    void deleteTicket(DatabaseTicket databaseTicket, ResultCallback resultCallback);

    boolean isLocationEnabled();

    boolean isServiceActivated();

    void loadTickets(ConfigHolder3 configHolder3);

    DatabaseTicket getTicket(String str);

    void createTicket(Ticket ticket, ResultCallback resultCallback);

    boolean isAnswerModeEnabled();

    List<DatabaseTicket> getTickets();

    void acknowledgeMessage(DatabaseMessage databaseMessage, DatabaseTicket databaseTicket, ResultCallback resultCallback);

    boolean isShowStatus();

    void addNewMessage(String str, DatabaseTicket databaseTicket, ResultCallback resultCallback);

    Questionnaire getQuestionnaire();
}
