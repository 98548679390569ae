/*
 * Opens the slot update screen for an appointment, with its id under "rdvId" when present and
 * isStore set to false. The captured appointment is read without a null check, so it must be
 * non-null.
 */
package app.appointment;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.orange.care.account.ui.appointment.update.AppointmentUpdateSlotActivity;
import com.orange.care.rdv.model.appointment.AppointmentGetResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenSlotUpdateAction implements Function0 {
    public final Context context;
    public final FragmentActivity activity;
    public final AppointmentGetResponse appointment;

    public OpenSlotUpdateAction(Context context, FragmentActivity activity, AppointmentGetResponse appointment) {
        this.context = context;
        this.activity = activity;
        this.appointment = appointment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = AppointmentUpdateSlotActivity.REQUEST_CODE;
        String id = this.appointment.getId();
        // The activity only supplies the package for the intent's target component, while the
        // separate context starts it; no result is returned to either.
        Intent intent = new Intent(this.activity, (Class<?>) AppointmentUpdateSlotActivity.class);
        if (id != null) {
            intent.putExtra("rdvId", id);
        }
        intent.putExtra("isStore", false);
        this.context.startActivity(intent);
        return Unit.INSTANCE;
    }
}
