/*
 * Forwards any click to StandbyFragment.togglePlanning, ignoring the view; HomelanStateObserver
 * attaches it to the planning switch after a failure.
 */
package app.standby;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final StandbyFragment viewModel;

    public ClickListener(StandbyFragment standbyFragment) {
        this.viewModel = standbyFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.viewModel.togglePlanning();
    }
}
