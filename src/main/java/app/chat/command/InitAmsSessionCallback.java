/*
 * Listener given to each session setup task. On success it runs the InitAmsSessionCommand again,
 * which starts the next pending task. On failure it logs the failed task's name and passes the
 * error to the command's callback, which ends the chain.
 */
package app.chat.command;

import app.agent.TaskListener;
import app.common.Log2;
import app.common.Logger;
import app.messaging.callbacks.ConversationFieldType;

public final class InitAmsSessionCallback implements TaskListener {

    public final InitAmsSessionCommand command;

    public InitAmsSessionCallback(InitAmsSessionCommand command) {
        this.command = command;
    }

    @Override
    public final void onSuccess() {
        command.execute();
    }

    @Override
    public final void onError(ConversationFieldType failedTask, Throwable error) {
        Throwable error1 = error;
        Logger logger = Log2.logger;
        String name = failedTask.name();
        Log2.debug("InitAmsSessionCommand", name + " failed");
        command.callback.onError(error1);
    }
}
