package app.chat.command;

import app.accounts.ConnectionsController;
import app.conversation2.SocketReadyWaiter;
import app.conversation2.UserProfile;
import app.common.Log2;
import app.messaging.callbacks.Account2;
import app.broadcast2.Task2;

/**
 * Carries account, brand and profile for SetUserProfileTask. execute() only wraps that task in
 * SocketReadyWaiter (run once the socket is ready); the request is built in the task's run().
 */
public final class SetUserProfileCommand implements Task2 {

	public final Account2 context;
	public final String brandId;
	public final UserProfile profile;

	public SetUserProfileCommand(Account2 manager, String brandId, UserProfile profile) {
		this.context = manager;
		this.brandId = brandId;
		this.profile = profile;
	}

	@Override
	public final void execute() {
		Log2.info("SendSetUserProfileCommand", "Running SetUserProfile request...");
		ConnectionsController connectionsController = context.connections;
		Runnable r = new SetUserProfileTask(this);
		new SocketReadyWaiter(connectionsController, this.brandId, (SetUserProfileTask) r).execute();
	}

}
