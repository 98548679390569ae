/*
 * Calls onScheduleToggled on the held WifiSettingsFragment for any click, ignoring the view, which
 * is the same behavior as ActionClickListener.
 */
package app.standby;

import standby.WifiSettingsFragment;
import android.view.View;

public final class ScheduleRetryClickListener implements View.OnClickListener {
    public final WifiSettingsFragment viewModel;

    public ScheduleRetryClickListener(WifiSettingsFragment wifiSettingsFragment) {
        this.viewModel = wifiSettingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.viewModel.onScheduleToggled();
    }
}
