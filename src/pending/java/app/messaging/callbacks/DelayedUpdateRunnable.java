/*
 * Runnable that, when run, sends the stored payload to agentId through the sender of the owning
 * SessionCallback's session. The session and sender are looked up at run time, not at
 * construction.
 */
package app.messaging.callbacks;

public final class DelayedUpdateRunnable implements Runnable {
    public final Account2.SessionCallback owner;
    public final String agentId;
    public final String payload;

    public DelayedUpdateRunnable(Account2.SessionCallback owner, String agentId, String payload) {
        this.owner = owner;
        this.agentId = agentId;
        this.payload = payload;
    }

    @Override
    public void run() {
        owner.session.sender.send(agentId, payload);
    }
}
