/*
 * On a retry tap, asks the shared SDK state to reconnect the controller's conversation, then puts
 * the controller in state 2, refreshes the UI and schedules the retry.
 */
package app.chat.ui;

import android.view.View;

import app.messaging.callbacks.SdkInstanceHolder;
import com.evdedex.infra.messaging_ui.fragment.ConnectionStatusController;
import com.evdedex.infra.messaging_ui.fragment.ConversationFragment;

public class ConnectionRetryClickListener implements View.OnClickListener {
    public final ConnectionStatusController controller;

    public ConnectionRetryClickListener(ConnectionStatusController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        ConnectionStatusController statusController = controller;
        ConversationFragment fragment = statusController.conversationFragment;
        // With no fragment there is no conversation to connect, but the controller still moves to
        // state 2 and schedules the retry.
        if (fragment != null) {
            SdkInstanceHolder.getInstance().state.connect(fragment.conversationId, fragment.authParams, fragment.viewParams, false);
        }
        statusController.state = 2;
        statusController.updateUi();
        statusController.scheduleRetry();
    }
}
