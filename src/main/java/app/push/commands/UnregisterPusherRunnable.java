/*
 * Deferred send of the unregister request for UnregisterPusherCommand, run through
 * TtrConnectionWaiter when retryEnabled is false. It reads the URL, consumerId, appId, authMethod
 * and scope from the command when run rather than when built, so it uses the values execute
 * stored. Results go to the command's shared UnregisterCallback, which handles success and errors.
 */
package app.push.commands;

import app.common.Log2;
import request2.UnregisterPushRequest;

import java.util.List;

public final class UnregisterPusherRunnable implements Runnable {
    public final UnregisterPusherCommand command;
    public final String pushType;
    public final List tokens;

    public UnregisterPusherRunnable(UnregisterPusherCommand command, String pushType, List<String> tokens) {
        this.command = command;
        this.pushType = pushType;
        this.tokens = tokens;
    }

    @Override
    public void run() {
        // The consumerId is passed through Log2.mask before it is written to the debug log.
        Log2.debug("UnregisterPusherCommand", "run: Unregister push for consumerId: " + Log2.mask(this.command.consumerId));
        UnregisterPushRequest request =
                new UnregisterPushRequest(
                        this.command.unregisterUrl,
                        this.command.consumerId,
                        this.command.appId,
                        this.pushType,
                        this.command.authMethod,
                        this.tokens);
        request.scope = this.command.authType;
        request.callback = this.command.unregisterCallback;
        request.execute();
    }
}
