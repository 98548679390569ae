/*
 * Runnable that hides the ConnectionStatusController by setting it to GONE, so it also stops
 * taking layout space.
 */
package app.chat.ui;

import android.view.View;

import com.evdedex.infra.messaging_ui.fragment.ConnectionStatusController;

public class HideViewRunnable implements Runnable {
    public final ConnectionStatusController statusView;

    public HideViewRunnable(ConnectionStatusController statusView) {
        this.statusView = statusView;
    }

    @Override
    public void run() {
        statusView.setVisibility(View.GONE);
    }
}
