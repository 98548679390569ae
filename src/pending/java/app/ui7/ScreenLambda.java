package app.ui7;

import com.orange.ob1.compose.ui.theme.ThemeKt;

import androidx.compose.runtime.Composer;

import state.u_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import v0.o3_2;

import app.nav.i1_2;
import app.nav.v1_2;

import app.compose3.w_2;

public final class ScreenLambda implements Function2 {
    public final AppointmentViewFragment content;

    public ScreenLambda(AppointmentViewFragment appointmentViewFragment) {
        this.content = appointmentViewFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        // Same bit test as ContentLambda: intValue 2 gives (0, false), intValue 3 gives (1, true).
        if (!composer.p(intValue & 1, (intValue & 3) != 2)) {
            composer.E();
        } else {
            // Built from an empty v1_2 array, then handed to AppointmentViewContent together with
            // the fragment.
            final i1_2 remember = w_2.a(new v1_2[0], composer);
            // Only the background colour from the OB1 theme is set; the other slots receive nulls
            // and zero values.
            o3_2.a(null, null, null, null, null, null, 0, false, null, 0.0f, 0L, 0L, 0L, ThemeKt.getOB1Colors(composer, 0).getScreenBackground(), 0L, u_2.b(-963049697, new AppointmentViewContent(remember, this.content), composer), composer, 0, 98303);
        }
        return Unit.INSTANCE;
    }
}
