/*
 * Wraps one getTicket lookup for a fixed key on the target's ticket manager as a Callable; it
 * returns the lookup's result and lets RemoteException propagate.
 */
package app.kpi2;

import android.os.RemoteException;

import java.util.concurrent.Callable;

/**
 * Task querying the ticket manager with the given key
 */
public final class StringTask implements Callable {

    public final TicketManagerService target;
    public final String key;

    public StringTask(TicketManagerService target, String key) {
        this.target = target;
        this.key = key;
    }

    @Override
    public Object call() throws RemoteException {
        return target.ticketManager.getTicket(key);
    }
}
