/*
 * Handles the rebooking tap on an appointment whose time has passed: it records an analytics event
 * with the appointment's cid, opens the store booking screen and closes the current activity. Both
 * steps after tracking are skipped when the activity is null.
 */
package app.appointment;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import analytics4.AnalyticsTracker;

import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity;
import com.orange.care.rdv.model.appointment.AppointmentGetResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ExpiredAppointmentAction implements Function0 {
    public final AppointmentGetResponse appointment;
    public final FragmentActivity activity;

    public ExpiredAppointmentAction(AppointmentGetResponse appointment, FragmentActivity activity) {
        this.appointment = appointment;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The appointment is dereferenced without a check, so it must be non-null before invoke
        // runs.
        AnalyticsTracker.track(432, "gestion_rendez_vous", "horaire_depasse_reprendre_rendez_vous_rdv", "rdv_1_rendez_vous_depasse", "horaire_depasse_reprendre_rendez_vous_rdv", this.appointment.getCid(), null, null);
        FragmentActivity activity = this.activity;
        if (activity != null) {
            int requestCode = StoreAppointmentActivity.defaultCode;
            Intent intent = new Intent(activity, (Class<?>) StoreAppointmentActivity.class);
            intent.putExtra("arg_motif", "");
            activity.startActivity(intent);
        }
        // Finishing after startActivity removes the current screen from the back stack, so going
        // back from the booking screen does not return here.
        if (activity != null) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
