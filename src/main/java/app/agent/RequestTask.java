/*
 * Starts a ConnectionUpdateWaiter for the brand in sessionId, passing a RefreshNotUpdatedTask
 * built on this task, and then reports success right away without waiting for the waiter.
 */
package app.agent;

import app.conversation2.ConnectionUpdateWaiter;
import app.messaging.callbacks.Account2;

public final class RequestTask extends SessionSetupTask {

    public final Account2 session;

    public RequestTask(Account2 session) {
        this.session = session;
    }

    @Override
    public void execute() {
        String brandId = sessionId;
        ConnectionUpdateWaiter operation = new ConnectionUpdateWaiter(session.connections, brandId,
                new RefreshNotUpdatedTask(this));
        operation.execute();
        callback.onSuccess();
    }
}
