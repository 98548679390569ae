/*
 * Takes the head of the init command's pending queue, gives it the session id and a fresh
 * InitAmsSessionCallback, and runs it. The queue must not be empty, because removeFirst throws on
 * an empty LinkedList.
 */
package app.chat.command;

import app.agent.SessionSetupTask;

public final class RunNextCommand implements Runnable {

    public final InitAmsSessionCommand initCommand;

    public RunNextCommand(InitAmsSessionCommand initCommand) {
        this.initCommand = initCommand;
    }

    @Override
    public final void run() {
        InitAmsSessionCommand object = initCommand;
        SessionSetupTask nextTask = object.pendingActions.removeFirst();
        nextTask.sessionId = object.sessionId;
        nextTask.callback = new InitAmsSessionCallback(object);
        nextTask.execute();
    }
}
