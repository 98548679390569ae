/*
 * Runs a Runnable once the brand's connection counts as authenticated, either at once during
 * execute or later through a ConnectionUpdateReceiver for BROADCAST_AMS_CONNECTION_UPDATE_ACTION
 * that is handed this waiter. The done flag, read and written under the object lock, keeps
 * onUpdated from running twice.
 */
package app.conversation2;

import app.accounts.ConnectionsController;
import app.broadcast2.ReceiverRegistration;
import app.broadcast2.Task2;

public final class ConnectionUpdateWaiter implements Task2
{
    public final String brandId;
    public final ConnectionsController manager;
    public final Runnable onUpdated;

    public boolean done = false;
    public ReceiverRegistration registration;

    public ConnectionUpdateWaiter(ConnectionsController accountsController, String brandId, Runnable onNewMessage)
    {
        this.manager = accountsController;
        this.brandId = brandId;
        this.onUpdated = onNewMessage;
    }

    @Override
    public final void execute()
    {
        ConnectionUpdateReceiver handler = new ConnectionUpdateReceiver(this);
        ReceiverRegistration.ReceiverFilter filter = new ReceiverRegistration.ReceiverFilter();
        filter.filter.addAction("BROADCAST_AMS_CONNECTION_UPDATE_ACTION");
        // A new registration is made on every execute and replaces the old reference; complete
        // unregisters whichever one is stored.
        registration = new ReceiverRegistration(filter, handler);

        synchronized (this)
        {
            if (!done)
            {
                // The authentication check happens after the registration exists, so complete can
                // unregister it.
                boolean auth = manager.isAuthenticated(brandId);
                if (auth)
                {
                    complete();
                }
            }
        }
    }

    public final synchronized void complete()
    {
        // Already done?
        if (done)
        {
            return;
        }
        ReceiverRegistration registration = this.registration;
        if (registration != null)
        {
            registration.unregister();
        }
        done = true;
        onUpdated.run();
    }
}
