/*
 * Runs queued session setup tasks one at a time. When the queue is empty, execute reports success.
 * Otherwise it starts the head task on a thread pool through RunNextCommand. With no network it
 * does nothing until execute is called again. pendingActions and callback must be set beforehand.
 */
package app.chat.command;

import java.util.LinkedList;

import app.agent.SessionSetupTask;
import app.audio.ThreadPools;
import app.broadcast2.InternetConnectionMonitor;
import app.broadcast2.Task2;
import app.common.Log2;
import app.conversation2.ConnectionLoginCallback;

public final class InitAmsSessionCommand implements Task2 {

    public LinkedList<SessionSetupTask> pendingActions;

    public String sessionId;
    public ConnectionLoginCallback callback;

    @Override
    public final void execute() {
        Log2.info("InitAmsSessionCommand", "Running InitAmsSessionCommand command...");
        if (pendingActions.size() == 0) {
            callback.onSuccess(null);
        } else if (InternetConnectionMonitor.isNetworkAvailable()) {
            ThreadPools.execute(new RunNextCommand(this));
        }
    }

}
