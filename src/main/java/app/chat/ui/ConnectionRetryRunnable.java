/*
 * Runnable that advances a ConnectionStatusController from state 2 to state 3 and refreshes its
 * UI; if the state has changed by the time it runs, it does nothing.
 */
package app.chat.ui;

import com.evdedex.infra.messaging_ui.fragment.ConnectionStatusController;

public class ConnectionRetryRunnable implements Runnable {
    public final ConnectionStatusController connectionStatus;

    public ConnectionRetryRunnable(ConnectionStatusController connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    @Override
    public void run() {
        ConnectionStatusController controller = connectionStatus;
        if (controller.state == 2) {
            controller.state = 3;
            controller.updateUi();
        }
    }
}
