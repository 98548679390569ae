/*
 * Cancels an appointment from a no-argument callback: it records an analytics event for the tap,
 * then picks a cancel screen by the appointment's nature and starts it for a result. The
 * appointment, extras map and host activity are captured at construction and read on every invoke,
 * and any of them may be null. Phone-seller appointments go to the seller cancel screen and all
 * others go to the general one; both receive the appointment id under "rdvId" and use request code
 * 111.
 */
package app.appointment;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.orange.care.account.ui.appointment.cancel.AppointmentCancelActivity;
import com.orange.care.account.ui.appointment.cancel.AppointmentSellerCancelActivity;
import com.orange.care.rdv.model.appointment.AppointmentGetResponse;
import com.orange.care.rdv.model.appointment.AppointmentNatureType;
import com.orange.care.rdv.model.appointment.AppointmentType;

import java.util.HashMap;

import analytics4.AnalyticsTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CancelAppointmentAction implements Function0 {
    public final AppointmentGetResponse appointment;
    public final HashMap extras;
    public final FragmentActivity activity;

    public CancelAppointmentAction(AppointmentGetResponse appointment, HashMap extras, FragmentActivity activity) {
        this.appointment = appointment;
        this.extras = extras;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String id;
        AppointmentGetResponse appointmentGetResponse = this.appointment;
        // The screen label joins the state to a fixed prefix by string concatenation, so a state
        // of "X" gives "rdv_1_gestion_du_rendez_vous-X" and a null appointment or state gives a
        // "null" suffix; the event is sent even when no screen is started afterwards.
        AnalyticsTracker.track(416, "gestion_rendez_vous", "annuler_rendez_vous_rdv", "rdv_1_gestion_du_rendez_vous-" + (appointmentGetResponse != null ? appointmentGetResponse.getState() : null), "annuler_rendez_vous_rdv", appointmentGetResponse != null ? appointmentGetResponse.getCid() : null, null, this.extras);
        AppointmentType appointmentType = appointmentGetResponse != null ? appointmentGetResponse.getAppointmentType() : null;
        AppointmentNatureType nature = appointmentType != null ? appointmentType.getNature() : null;
        AppointmentNatureType appointmentNatureType = AppointmentNatureType.PHONE_SELLER;
        FragmentActivity activity = this.activity;
        // The nature can match only when it is non-null, which requires a non-null appointment, so
        // the unguarded getId call in this branch cannot hit a null appointment.
        if (nature == appointmentNatureType) {
            if (activity != null) {
                int requestCode = AppointmentSellerCancelActivity.defaultCode;
                String appointmentId = appointmentGetResponse.getId();
                Intent intent = new Intent(activity, (Class<?>) AppointmentSellerCancelActivity.class);
                if (appointmentId != null) {
                    intent.putExtra("rdvId", appointmentId);
                }
                activity.startActivityForResult(intent, 111);
            }
            return Unit.INSTANCE;
        }
        // Reached for every other nature, including a null appointment, type or nature; with a
        // null appointment the id stays null and the "rdvId" extra is left out.
        if (activity != null) {
            int requestCode = AppointmentCancelActivity.defaultCode;
            if (appointmentGetResponse != null) {
                id = appointmentGetResponse.getId();
            } else {
                id = null;
            }
            Intent intent = new Intent(activity, (Class<?>) AppointmentCancelActivity.class);
            if (id != null) {
                intent.putExtra("rdvId", id);
            }
            activity.startActivityForResult(intent, 111);
        }
        return Unit.INSTANCE;
    }
}
