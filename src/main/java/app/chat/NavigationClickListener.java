/*
 * Click listener whose mode picks one of two actions on an AppCompatActivity: going back, or
 * resetting the appointment and finishing the new-appointment screen.
 */
package app.chat;

import android.view.View;

import com.orange.care.account.ui.appointment.newappointment.NewAppointmentMainActivity;

import app.account.AppointmentModule;

public final class NavigationClickListener implements View.OnClickListener {

    public final int mode;
    public final androidx.appcompat.app.AppCompatActivity activity;

    public NavigationClickListener(androidx.appcompat.app.AppCompatActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        androidx.appcompat.app.AppCompatActivity host = this.activity;
        // Mode 0 only calls onBackPressed; any other mode needs the host to be a
        // NewAppointmentMainActivity, or the cast throws ClassCastException.
        switch (this.mode) {
            case 0:
                host.onBackPressed();
                return;
            default:
                int i = NewAppointmentMainActivity.defaultCode;
                // The appointment is reset before finish is called on the host.
                AppointmentModule.getManager().resetAppointment();
                ((NewAppointmentMainActivity) host).finish();
                return;
        }
    }
}
