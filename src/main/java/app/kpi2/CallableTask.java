package app.kpi2;

import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class CallableTask implements Callable {
    public final TicketManagerService owner;

    public CallableTask(TicketManagerService ticketManagerService) {
        this.owner = ticketManagerService;
    }

    /**
     * A RemoteException from isEnabled propagates. Run through an ExecutorService, it surfaces wrapped
     * in an ExecutionException.
     */
    @Override
    public final Object call() throws RemoteException {
        return this.owner.ticketManager.isEnabled();
    }
}
