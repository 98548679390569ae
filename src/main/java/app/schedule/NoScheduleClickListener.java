/*
 * Handles a tap on the standby choice: it unchecks the Wi-Fi item if present, sets the view
 * model's schedule type to STANDBY, and notifies the screen, with the null checks letting it run
 * before those fields are set.
 */
package app.schedule;

import android.view.View;

import app.scheduling.SchedulingViewModel;

import com.orange.care.mlb.model.ScheduleType;
import com.orange.ob1.ui.Ob1CheckableItemList;

public final class NoScheduleClickListener implements View.OnClickListener {
    public final ZenlaniaSchedulingFragment screen;

    public NoScheduleClickListener(ZenlaniaSchedulingFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        ZenlaniaSchedulingFragment screen = this.screen;
        Ob1CheckableItemList items = screen.wifiItem;
        if (items != null) {
            items.setChecked(false);
        }
        SchedulingViewModel model = screen.viewModel;
        if (model != null) {
            model.setScheduleType(ScheduleType.STANDBY);
        }
        screen.onScheduleChanged();
    }
}
