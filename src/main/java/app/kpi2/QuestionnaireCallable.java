/*
 * Wraps the ticket manager's getQuestionnaire call in a Callable; a RemoteException reaches
 * whoever runs it.
 */
package app.kpi2;

import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class QuestionnaireCallable implements Callable {
    public final TicketManagerService service;

    public QuestionnaireCallable(TicketManagerService ticketManagerService) {
        this.service = ticketManagerService;
    }

    @Override
    public final Object call() throws RemoteException {
        return this.service.ticketManager.getQuestionnaire();
    }
}
