/*
 * Returns a value chosen by kind: kind 0 yields Unit, and any other kind yields the
 * AppointmentContext child serializer.
 */
package app.fenrara;

import com.orange.care.rdv.model.appointment.AppointmentContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AppointmentContextAction implements Function0 {
    public final int kind;

    public AppointmentContextAction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            // Negative and unexpected kind values also land here.
            default:
                return AppointmentContext.childSerializer();
        }
    }
}
