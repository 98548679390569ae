package agent;

import app.agent.SessionSetupTask;
import app.common.Log2;
import app.messaging.callbacks.Account2;
import app.socket.SocketManager;

/**
 * Session step (AmsConnection, before the agent step): asks the server for the consumer's own
 * profile (userprofile.GetUserProfile with an empty user id) and stores the answer as the brand's
 * consumer in the users store.
 */
public final class ProfileTask extends SessionSetupTask {

    public final Account2 context;

    public ProfileTask(Account2 context) {
        this.context = context;
    }

    @Override
    public void execute() {
        Log2.info("ProfileTask", "Running get consumer profile task...");
        SocketManager.getInstance().sendRequest(new app.chat.request.GetUserProfileRequest(sessionId, context));
        // Success is reported right after sending; the answer is stored when it comes.
        callback.onSuccess();
    }
}
