/*
 * Function0 that passes its captured activity to AppointmentHostActivity.createLazyValue on each
 * invocation and returns the result.
 */
package app.window;

import kotlin.jvm.functions.Function0;

public final class ActivityStateSupplier implements Function0 {
    public final AppointmentHostActivity activity;

    public ActivityStateSupplier(AppointmentHostActivity appointmentHostActivity) {
        this.activity = appointmentHostActivity;
    }

    @Override
    public final Object invoke() {
        return AppointmentHostActivity.createLazyValue(this.activity);
    }
}
