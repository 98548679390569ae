/*
 * Handles a tap on the Wi-Fi choice: it unchecks the standby item if present, sets the view
 * model's schedule type to WIFI, and notifies the screen; the standby listener does the reverse,
 * so each unchecks the other's item.
 */
package app.schedule;

import android.view.View;

import app.scheduling.SchedulingViewModel;

import com.orange.care.mlb.model.ScheduleType;
import com.orange.ob1.ui.Ob1CheckableItemList;

public final class WifiScheduleClickListener implements View.OnClickListener {
    public final ZenlaniaSchedulingFragment screen;

    public WifiScheduleClickListener(ZenlaniaSchedulingFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        ZenlaniaSchedulingFragment screen = this.screen;
        Ob1CheckableItemList list = screen.standbyItem;
        if (list != null) {
            list.setChecked(false);
        }
        SchedulingViewModel model = screen.viewModel;
        if (model != null) {
            model.setScheduleType(ScheduleType.WIFI);
        }
        screen.onScheduleChanged();
    }
}
