/*
 * Defers a call to AppointmentViewScreen.AppointmentView until a Composer is supplied. The
 * constructor captures the navigation state, view model, activity and two strings, and invoke
 * passes them through unchanged. The field names differ from the parameter names, but the call
 * takes its arguments in the constructor's order.
 */
package app.ui7;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.nav.i1_2;

/**
 * Same shape as StatusScreenLambda, but it holds an i1_2 state and calls
 * AppointmentViewScreen.AppointmentView with the captured view model, fragment manager and texts.
 */
public final class ListScreenLambda implements Function2 {
    /**
     * Holds the AppointmentViewModel given as the second constructor argument, which is also
     * passed second to AppointmentView.
     */
    public final AppointmentViewModel callbacks;
    public final FragmentActivity fragmentManager;
    public final i1_2 state;
    public final String subtitle;
    public final String title;

    public ListScreenLambda(i1_2 navController2, AppointmentViewModel appointmentViewModel, FragmentActivity fragmentManager, String title, String subtitle, int i) {
        this.state = navController2;
        this.callbacks = appointmentViewModel;
        this.fragmentManager = fragmentManager;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        AppointmentViewScreen.AppointmentView(this.state, callbacks, fragmentManager, title, subtitle, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
