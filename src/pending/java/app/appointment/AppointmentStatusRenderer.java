/*
 * Re-runs the renderVisioTips composable with the appointment and changed flags captured from its
 * first call, using the composer passed in, in the shape Compose uses to restart a scope.
 */
package app.appointment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.rdv.model.appointment.AppointmentGetResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AppointmentStatusRenderer implements Function2 {
    public final int changed;
    public final AppointmentGetResponse appointment;

    public AppointmentStatusRenderer(int changed, AppointmentGetResponse appointment) {
        this.changed = changed;
        this.appointment = appointment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        ((Integer) flags).intValue();
        // OR-ing 1 sets the lowest changed bit, which the Compose runtime reads as a forced
        // recomposition.
        AppointmentScreenKt.renderVisioTips(this.appointment, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
