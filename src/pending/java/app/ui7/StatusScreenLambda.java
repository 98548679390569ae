/*
 * Captures the arguments for AppointmentViewKt.AppointmentView and repeats the call on each
 * invoke, so every call gets the same k0_2 state, view model, activity and strings. It differs
 * from ListScreenLambda only in the state type and the target class.
 */
package app.ui7;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.nav.k0_2;

/**
 * Calls AppointmentViewKt.AppointmentView with the captured k0_2 state, view model, fragment
 * manager, title and subtitle. The composer comes in as the first invoke argument.
 */
public final class StatusScreenLambda implements Function2 {
    public final AppointmentViewModel callbacks;
    public final FragmentActivity fragmentManager;
    /**
     * Set from the navController2 parameter and passed first to AppointmentView.
     */
    public final k0_2 state;
    public final String subtitle;
    public final String title;

    public StatusScreenLambda(k0_2 navController2, AppointmentViewModel appointmentViewModel, FragmentActivity fragmentManager, String title, String subtitle, int i) {
        this.state = navController2;
        this.callbacks = appointmentViewModel;
        this.fragmentManager = fragmentManager;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a Composer makes the cast throw ClassCastException. The
        // flags are always built from 1.
        AppointmentViewKt.AppointmentView(this.state, callbacks, fragmentManager, title, subtitle, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
