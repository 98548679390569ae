package app.ui7;

import app.theme.AppThemeKt;

import androidx.compose.runtime.Composer;

import state.u_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final AppointmentViewFragment content;
    public final boolean fullScreen;

    public ContentLambda(boolean fullScreen, AppointmentViewFragment appointmentViewFragment) {
        this.fullScreen = fullScreen;
        this.content = appointmentViewFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        // The arguments depend only on the low two bits: intValue 2 gives (0, false), intValue 3
        // gives (1, true).
        if (!composer.p(intValue & 1, (intValue & 3) != 2)) {
            composer.E();
        } else {
            // fullScreen is AppTheme's first argument. Its content is a ScreenLambda wrapping the
            // same fragment.
            AppThemeKt.AppTheme(this.fullScreen, false, null, u_2.b(-2100080031, new ScreenLambda(this.content), composer), composer, 3072, 6);
        }
        return Unit.INSTANCE;
    }
}
