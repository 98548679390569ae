package app.client;

import android.content.Context;

import com.v3d.android.library.core.client.ApiResult;
import com.v3d.android.library.ticket.apis.AcknowledgeType;
import com.v3d.android.library.ticket.apis.TicketApiResponse;
import com.v3d.android.library.ticket.configuration.Questionnaire;
import com.v3d.android.library.ticket.database.model.DatabaseMessage;
import com.v3d.android.library.ticket.database.model.DatabaseTicket;
import com.v3d.android.library.ticket.database.model.relation.TicketRelation;
import com.v3d.android.library.ticket.model.Ticket;
import com.v3d.zalveren.ErrorImpl;
import com.v3d.zalveren.external.exception.EQError;

import java.util.ArrayList;
import java.util.List;

import api.TicketService;
import app.config.TicketManager;
import app.kpi2.BroadcastSender;
import app.kpi2.CancellableExecutor;
import app.kpi2.TicketUpdateCallbackHolder;
import app.kpi2.KpiProviderHost;
import app.kpi2.TicketConfig;
import app.kpi2.TicketSource;
import kotlin.Unit;
import result.ResultCallback;

/**
 * The agent's "ticket_manager": the user's tickets kept in the TicketManager's local store, the
 * service flags of the ticket configuration, and message acknowledgement through the manager.
 * Creating or deleting a ticket and adding a message need server requests this tree doesn't hold:
 * the local store is left as it is and the callback gets the failure.
 */
public final class TicketRepository implements TicketService, TicketSource {
    public final Context context;
    public final TicketManager manager;
    public final TicketConfig account;
    public final CancellableExecutor executor;
    public final KpiProviderHost kpiProvider;
    public final BroadcastSender listener;

    public TicketRepository(Context context, TicketManager manager, TicketConfig account, CancellableExecutor executor, KpiProviderHost kpiProvider) {
        this.context = context;
        this.manager = manager;
        this.account = account;
        this.executor = executor;
        this.kpiProvider = kpiProvider;
        // The provider host's broadcaster, the one its KPI events go out through.
        this.listener = kpiProvider.callbackRegistry.broadcaster;
    }

    /** The name the ticket proxy calls this manager by. */
    @Override
    public String getName() {
        return "TICKET_MANAGER";
    }

    /** A failed ApiResult as an error: the server's HTTP code (-1 without one) and the failure message. */
    public static EQError toErrorResult(ApiResult apiResult) {
        if (apiResult instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) apiResult;
            TicketApiResponse response = (TicketApiResponse) failure.getResponse();
            Integer httpCode = response != null ? response.getHttpCode() : null;
            return new ErrorImpl(httpCode != null ? httpCode : -1, failure.getMessage());
        }
        return new ErrorImpl(-1, null);
    }

    @Override
    public void deleteTicket(DatabaseTicket ticket, ResultCallback callback) {
        callback.onError(new ErrorImpl(-1, "Ticket deletion failed"));
    }

    @Override
    public boolean isLocationEnabled() {
        return account.ticketConfig.getGpsConfiguration().isActive();
    }

    @Override
    public boolean isServiceActivated() {
        return account.active;
    }

    /** Hands the stored tickets to the listener, with no updated tickets. */
    @Override
    public void loadTickets(TicketUpdateCallbackHolder listener) {
        new TicketsUpdateHandler(this, listener).invoke(manager.loadTickets$mysosh(), new ArrayList());
    }

    @Override
    public DatabaseTicket getTicket(String ticketId) {
        TicketRelation relation = manager.getTicketDao().getTicketWithRelations(ticketId);
        return relation != null ? new DatabaseTicket(relation) : null;
    }

    @Override
    public void createTicket(Ticket ticket, ResultCallback callback) {
        callback.onError(new ErrorImpl(-1, "Ticket creation failed"));
    }

    @Override
    public boolean isAnswerModeEnabled() {
        return account.ticketConfig.getTwoWaysEnabled();
    }

    @Override
    public List<DatabaseTicket> getTickets() {
        return manager.loadTickets$mysosh();
    }

    /** Acknowledges the message as READ; success or the failure goes to the callback. */
    @Override
    public void acknowledgeMessage(DatabaseMessage message, DatabaseTicket ticket, ResultCallback callback) {
        manager.acknowledgeMessage$mysosh(message, ticket.getIdentifier(), AcknowledgeType.READ, null, result -> {
            if (result instanceof ApiResult.Success) {
                callback.onSuccess();
            } else {
                callback.onError(toErrorResult(result));
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public boolean isShowStatus() {
        return account.ticketConfig.getShowStatus();
    }

    @Override
    public void addNewMessage(String text, DatabaseTicket ticket, ResultCallback callback) {
        callback.onError(new ErrorImpl(-1, "Message sending failed"));
    }

    @Override
    public Questionnaire getQuestionnaire() {
        return account.ticketConfig.getQuestionnaire();
    }
}
