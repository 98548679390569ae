/*
 * Click handler that forwards any click on its view to the appointment activity's onBackPressed,
 * so the button acts like the system back action.
 */
package app.ui7;

import android.view.View;

import com.orange.care.account.ui.appointment.view.AppointmentViewActivity;

public final class BackClickListener implements View.OnClickListener {
    public final AppointmentViewActivity activity;

    public BackClickListener(AppointmentViewActivity appointmentViewActivity) {
        this.activity = appointmentViewActivity;
    }

    @Override
    public void onClick(View view) {
        int stable = AppointmentViewActivity.$stable;
        activity.onBackPressed();
    }
}
