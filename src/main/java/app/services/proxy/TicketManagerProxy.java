/*
 * Implements TicketService by forwarding each ticket operation to the TicketManagerService in
 * ticketManager. Each method builds a task or callable bound to that service, carrying any ticket,
 * message, text or callback arguments. It passes that object to callWithFallback with the manager
 * tag, an operation tag and a default. Query methods cast the returned Object back, while the void
 * operations discard it and pass their callback into the task instead. The ticketManager field
 * must be set before any call, and isReady always returns true.
 */
package app.services.proxy;

import com.v3d.android.library.ticket.configuration.Questionnaire;
import com.v3d.android.library.ticket.database.model.DatabaseMessage;
import com.v3d.android.library.ticket.database.model.DatabaseTicket;
import com.v3d.android.library.ticket.model.Ticket;

import java.util.ArrayList;
import java.util.List;

import api.TicketService;

import result.ResultCallback;

import provider.AddMessageTask;
import app.kpi2.BootCallable;
import app.kpi2.CallableTask;
import app.kpi2.TicketUpdateCallbackHolder;
import app.kpi2.CreateTicketCallback;
import app.kpi2.DatabaseTicketCallable;
import app.kpi2.PhoneStateCallable;
import app.kpi2.QueryTask;
import app.kpi2.QuestionnaireCallable;
import app.kpi2.ReadinessCheck;
import app.kpi2.ResultCallable;
import app.kpi2.SendMessageCallback;
import app.kpi2.SendTicketTask;
import app.kpi2.AnswerModeEnabledCallable;
import app.kpi2.StringTask;
import app.kpi2.SubmitTicketCallback;
import app.kpi2.TicketManagerService;
import app.kpi2.TicketSubmitTask;
import app.kpi2.UpdateTicketCallback;

public final class TicketManagerProxy implements TicketService, ReadinessCheck {
    /**
     * Public and assigned externally; each method reads it once into a local before use.
     */
    public TicketManagerService ticketManager;

    @Override // api.TicketService
    public final void deleteTicket(DatabaseTicket databaseTicket, ResultCallback resultCallback) {
        TicketManagerService ticketManagerService = this.ticketManager;
        // getClass() serves only as a null check, throwing NullPointerException when ticketManager
        // is unset.
        ticketManagerService.getClass();
        // The generic ResultCallback is downcast to UpdateTicketCallback, so callers must pass
        // that subtype or get ClassCastException before anything is dispatched.
        ticketManagerService.callWithFallback("TICKET_MANAGER", "DELETE", new DatabaseTicketCallable(ticketManagerService, databaseTicket, (UpdateTicketCallback) resultCallback), null);
    }

    @Override // api.TicketService
    public final boolean isLocationEnabled() {
        TicketManagerService ticketManagerService = this.ticketManager;
        ticketManagerService.getClass();
        // Boolean queries here default to Boolean.FALSE and unbox the result, so the call must
        // return a non-null Boolean.
        return ((Boolean) ticketManagerService.callWithFallback("TICKET_MANAGER", "IS_LOCATION_ENABLED", new CallableTask(ticketManagerService), Boolean.FALSE)).booleanValue();
    }

    @Override // api.TicketService
    public final boolean isServiceActivated() {
        TicketManagerService ticketManagerService = this.ticketManager;
        ticketManagerService.getClass();
        return ((Boolean) ticketManagerService.callWithFallback("TICKET_MANAGER", "IS_SERVICE_ACTIVATED", new ResultCallable(ticketManagerService), Boolean.FALSE)).booleanValue();
    }

    @Override // api.TicketService
    public final void loadTickets(TicketUpdateCallbackHolder configHolder3) {
        TicketManagerService ticketManagerService = this.ticketManager;
        ticketManagerService.getClass();
        // Uses the GET_TICKETS tag, as do getTicket and getTickets, so that tag alone does not
        // tell the three operations apart.
        ticketManagerService.callWithFallback("TICKET_MANAGER", "GET_TICKETS", new BootCallable(ticketManagerService, configHolder3), null);
    }

    @Override // api.TicketService
    public final DatabaseTicket getTicket(String str) {
        TicketManagerService ticketManagerService = this.ticketManager;
        ticketManagerService.getClass();
        // Looks one ticket up by the given string; null is the default and casts to DatabaseTicket
        // without error, so callers must handle a null ticket.
        return (DatabaseTicket) ticketManagerService.callWithFallback("TICKET_MANAGER", "GET_TICKETS", new StringTask(ticketManagerService, str), null);
    }

    @Override // api.TicketService
    public final void createTicket(Ticket ticket, ResultCallback resultCallback) {
        TicketManagerService ticketManagerService = this.ticketManager;
        ticketManagerService.getClass();
        // Same downcast rule as deleteTicket, here to CreateTicketCallback.
        ticketManagerService.callWithFallback("TICKET_MANAGER", "CREATE_TICKET", new TicketSubmitTask(ticketManagerService, ticket, (CreateTicketCallback) resultCallback), null);
    }

    @Override // api.TicketService
    public final boolean isAnswerModeEnabled() {
        TicketManagerService ticketManagerService = this.ticketManager;
        ticketManagerService.getClass();
        return ((Boolean) ticketManagerService.callWithFallback("TICKET_MANAGER", "IS_ANSWER_MODE_ENABLED", new AnswerModeEnabledCallable(ticketManagerService), Boolean.FALSE)).booleanValue();
    }

    @Override // api.TicketService
    public final List<DatabaseTicket> getTickets() {
        TicketManagerService ticketManagerService = this.ticketManager;
        ticketManagerService.getClass();
        // A new empty ArrayList is built as the default on every call, whether or not it is used,
        // so each call gets its own default list.
        return (List) ticketManagerService.callWithFallback("TICKET_MANAGER", "GET_TICKETS", new PhoneStateCallable(ticketManagerService), new ArrayList());
    }

    @Override // api.TicketService
    public final void acknowledgeMessage(DatabaseMessage databaseMessage, DatabaseTicket databaseTicket, ResultCallback resultCallback) {
        TicketManagerService ticketManagerService = this.ticketManager;
        ticketManagerService.getClass();
        // Requires a SendMessageCallback; the message and its ticket are both handed to the task.
        ticketManagerService.callWithFallback("TICKET_MANAGER", "ACKNOWLEDGE_MESSAGE", new SendTicketTask(ticketManagerService, databaseMessage, databaseTicket, (SendMessageCallback) resultCallback), null);
    }

    @Override // api.TicketService
    public final boolean isShowStatus() {
        TicketManagerService ticketManagerService = this.ticketManager;
        ticketManagerService.getClass();
        return ((Boolean) ticketManagerService.callWithFallback("TICKET_MANAGER", "IS_SHOW_STATUS", new QueryTask(ticketManagerService), Boolean.FALSE)).booleanValue();
    }

    @Override // api.TicketService
    public final void addNewMessage(String str, DatabaseTicket databaseTicket, ResultCallback resultCallback) {
        TicketManagerService ticketManagerService = this.ticketManager;
        ticketManagerService.getClass();
        // Requires a SubmitTicketCallback; the text in str and the target ticket go into
        // AddMessageTask.
        ticketManagerService.callWithFallback("TICKET_MANAGER", "ADD_NEW_MESSAGE", new AddMessageTask(ticketManagerService, str, databaseTicket, (SubmitTicketCallback) resultCallback), null);
    }

    @Override // app.kpi2.ReadinessCheck
    public final boolean isReady() {
        return true;
    }

    @Override // api.TicketService
    public final Questionnaire getQuestionnaire() {
        TicketManagerService ticketManagerService = this.ticketManager;
        ticketManagerService.getClass();
        // Null is the default, so callers must allow for no questionnaire.
        return (Questionnaire) ticketManagerService.callWithFallback("TICKET_MANAGER", "GET_QUESTIONNAIRE", new QuestionnaireCallable(ticketManagerService), null);
    }
}
