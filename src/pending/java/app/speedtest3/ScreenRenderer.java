/*
 * Compose content function that draws SpeedTestScreen for the held view model. The first argument
 * must be the Composer, and the second is cast to Integer, so any other type throws
 * ClassCastException.
 */
package app.speedtest3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenRenderer implements Function2 {
    public final SpeedTestRouterViewModel model;

    public ScreenRenderer(SpeedTestRouterViewModel speedTestRouterViewModel, int i) {
        this.model = speedTestRouterViewModel;
    }

    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The changed flags come from updateChangedFlags(1) rather than from any stored value.
        SpeedTestKt.SpeedTestScreen(this.model, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
