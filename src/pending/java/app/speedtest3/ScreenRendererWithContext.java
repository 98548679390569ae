/*
 * Compose content function that draws NperfSection with the stored context and view model. The
 * first argument must be the Composer, and the second is cast to Integer, so a value of any other
 * type throws ClassCastException.
 */
package app.speedtest3;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenRendererWithContext implements Function2 {
    public final Context context;
    public final SpeedTestRouterViewModel model;
    public final int changed;

    public ScreenRendererWithContext(Context context, SpeedTestRouterViewModel speedTestRouterViewModel, int changed) {
        this.context = context;
        this.model = speedTestRouterViewModel;
        this.changed = changed;
    }

    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The stored changed flags are ORed with 1 before updateChangedFlags, so changed values of
        // 0 and 1 both pass in 1, and 4 becomes 5.
        SpeedTestKt.NperfSection(this.context, this.model, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
