/*
 * Click handler for one weekday label on the scheduling screen. It flips the label's selected
 * state and bold style, maps its index to a ScheduleDay, and passes the new selection to the
 * screen's view model when one exists. It then asks the screen to react to the change.
 */
package app.schedule;

import android.view.View;
import android.widget.TextView;

import app.scheduling.SchedulingViewModel;

import com.orange.care.mlb.model.ScheduleDay;

public final class DayToggleListener implements View.OnClickListener {
    public final TextView dayView;
    public final ZenlaniaSchedulingFragment screen;
    /**
     * Position of the day in the week, 0 for Monday through 6 for Sunday; any other value falls
     * back to Monday.
     */
    public final int dayIndex;

    public DayToggleListener(TextView dayView, ZenlaniaSchedulingFragment screen, int dayIndex) {
        this.dayView = dayView;
        this.screen = screen;
        this.dayIndex = dayIndex;
    }

    @Override
    public final void onClick(View view) {
        TextView textView = dayView;
        textView.setSelected(!textView.isSelected());
        // Typeface style 1 is bold and 0 is normal, so selected days read bold.
        textView.setTypeface(null, textView.isSelected() ? 1 : 0);
        boolean selected = textView.isSelected();
        ZenlaniaSchedulingFragment screen = this.screen;
        SchedulingViewModel model = screen.viewModel;
        if (model != null) {
            ScheduleDay day;
            switch (dayIndex) {
                case 0:
                    day = ScheduleDay.MONDAY;
                    break;
                case 1:
                    day = ScheduleDay.TUESDAY;
                    break;
                case 2:
                    day = ScheduleDay.WEDNESDAY;
                    break;
                case 3:
                    day = ScheduleDay.THURSDAY;
                    break;
                case 4:
                    day = ScheduleDay.FRIDAY;
                    break;
                case 5:
                    day = ScheduleDay.SATURDAY;
                    break;
                case 6:
                    day = ScheduleDay.SUNDAY;
                    break;
                default:
                    day = ScheduleDay.MONDAY;
                    break;
            }
            model.toggleDaySelection(day, selected);
        }
        // Runs even when the view model is null, so the screen is notified either way.
        screen.onScheduleChanged();
    }
}
