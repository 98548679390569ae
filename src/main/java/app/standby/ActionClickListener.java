/*
 * Forwards any click to the held WifiSettingsFragment's onScheduleToggled; the clicked view is
 * ignored, so one instance can be set on any view.
 */
package app.standby;

import standby.WifiSettingsFragment;
import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final WifiSettingsFragment viewModel;

    public ActionClickListener(WifiSettingsFragment wifiSettingsFragment) {
        this.viewModel = wifiSettingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.viewModel.onScheduleToggled();
    }
}
