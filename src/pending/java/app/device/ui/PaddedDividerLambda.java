package app.device.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import layout.Modifier;

import graphics.ColorValue2;

/**
 * Calls DividerComponents.paddedDivider again with the modifier, color, changed and defaults
 * captured from the previous call.
 */
public final class PaddedDividerLambda implements Function2 {
    public final Modifier modifier;
    public final ColorValue2 color;
    public final int changed;
    public final int defaults;

    public PaddedDividerLambda(Modifier modifier, ColorValue2 color, int changed, int defaults) {
        this.modifier = modifier;
        this.color = color;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedArgument) {
        ((Integer) changedArgument).intValue();
        // Bit 0 is set so that paddedDivider applies defaults only when e0() returns true.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        DividerComponents.paddedDivider(this.modifier, this.color, (Composer) composer, updatedChanged, this.defaults);
        return Unit.INSTANCE;
    }
}
