/*
 * Runnable that moves a ConnectionStatusController from state 1 to state 2, refreshes the UI and
 * schedules the retry; any other state is left untouched.
 */
package app.chat.ui;

import com.evdedex.infra.messaging_ui.fragment.ConnectionStatusController;

public class ConnectionStateRunnable implements Runnable {
    public final ConnectionStatusController controller;

    public ConnectionStateRunnable(ConnectionStatusController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        ConnectionStatusController controller = this.controller;
        if (controller.state == 1) {
            controller.state = 2;
            controller.updateUi();
            controller.scheduleRetry();
        }
    }
}
