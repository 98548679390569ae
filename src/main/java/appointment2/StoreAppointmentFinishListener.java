/*
 * Dialog button handler that resets the appointment held by the shared AppointmentModule manager,
 * then finishes the StoreAppointmentActivity it was built with.
 */
package appointment2;

import android.content.DialogInterface;

import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity;

import app.account.AppointmentModule;

public final class StoreAppointmentFinishListener implements DialogInterface.OnClickListener {

    public final StoreAppointmentActivity activity;

    public StoreAppointmentFinishListener(StoreAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        StoreAppointmentActivity activityToFinish = this.activity;
        int code = StoreAppointmentActivity.defaultCode;

        // The reset runs before finish, so the appointment state is already cleared when the
        // activity closes.
        AppointmentModule.getManager().resetAppointment();
        activityToFinish.finish();
    }
}
