package app.compose4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Compose content function that renders GeolocSheetKt.GeolocPanel with the stored model and change
 * callback. It takes the Composer from its first argument and ignores the second.
 */
public final class ModelLambda implements Function2 {
    public final int changed;
    public final Function1 onChange;
    public final GeolocViewModel model;

    public ModelLambda(GeolocViewModel model, Function1 onChange, int i) {
        this.model = model;
        this.onChange = onChange;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The stored flags are passed with their lowest bit set through a3_2.a; for example 0
        // becomes 1, and 6 becomes 7.
        GeolocSheetKt.GeolocPanel(model, onChange, (Composer) obj, a3_2.a(changed | 1));
        return Unit.INSTANCE;
    }
}
