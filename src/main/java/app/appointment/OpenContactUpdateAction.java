/*
 * Opens the contact update screen for an appointment, passing its id under "rdvId" when present
 * and isStore set to false. The context and the appointment are both used without null checks, so
 * both must be set before invoke.
 */
package app.appointment;

import android.content.Context;
import android.content.Intent;

import com.orange.care.account.ui.appointment.update.AppointmentUpdateContactActivity;
import com.orange.care.rdv.model.appointment.AppointmentGetResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenContactUpdateAction implements Function0 {
    public final Context context;
    public final AppointmentGetResponse appointment;

    public OpenContactUpdateAction(Context context, AppointmentGetResponse appointment) {
        this.context = context;
        this.appointment = appointment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = AppointmentUpdateContactActivity.REQUEST_CODE;
        String id = this.appointment.getId();
        Intent intent = new Intent(this.context, (Class<?>) AppointmentUpdateContactActivity.class);
        if (id != null) {
            intent.putExtra("rdvId", id);
        }
        intent.putExtra("isStore", false);
        // Started without a request code, so no result comes back to the caller.
        this.context.startActivity(intent);
        return Unit.INSTANCE;
    }
}
