/*
 * Re-runs the renderPowerOfAttorney composable with the appointment, activity and changed flags
 * captured from its first call, using the composer passed in. It takes a composer and an int, the
 * shape Compose uses to restart a composable scope.
 */
package app.appointment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.fragment.app.FragmentActivity;

import com.orange.care.rdv.model.appointment.AppointmentGetResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AppointmentActionRenderer implements Function2 {
    public final AppointmentGetResponse appointment;
    public final FragmentActivity activity;
    public final int changed;

    public AppointmentActionRenderer(AppointmentGetResponse appointment, FragmentActivity activity, int changed) {
        this.appointment = appointment;
        this.activity = activity;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        ((Integer) flags).intValue();
        // OR-ing 1 sets the lowest bit of the changed flags, which the Compose runtime reads as a
        // forced recomposition, before the value passes through updateChangedFlags.
        AppointmentScreenKt.renderPowerOfAttorney(this.appointment, this.activity, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
