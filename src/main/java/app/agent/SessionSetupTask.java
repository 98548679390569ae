package app.agent;

import app.broadcast2.Task2;

/**
 * One step of the session set-up that runs once the socket is open (InitAmsSessionCommand runs
 * them one after the other): it works for the brand in sessionId and tells callback how it ended.
 */
public abstract class SessionSetupTask implements Task2 {

    /** The brand (account) id of the session. */
    public String sessionId;
    /** Told when the step has finished or failed; success starts the next step. */
    public TaskListener callback;
}
