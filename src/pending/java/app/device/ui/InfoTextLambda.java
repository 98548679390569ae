/*
 * Wraps a call to DeviceInfoCard.deviceInfo as a two-argument function. The modifier and three
 * strings are captured at construction. Each invoke passes them on, in the same order, with the
 * Composer argument and recomputed flags, then returns Unit.INSTANCE.
 */
package app.device.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import layout.Modifier;

public final class InfoTextLambda implements Function2 {
    /**
     * Captured once and passed unchanged to deviceInfo on every invoke.
     */
    public final Modifier modifier;
    public final String firstText;
    public final String secondText;
    public final String thirdText;

    public InfoTextLambda(Modifier modifier, String firstText, String secondText, String thirdText, int changed) {
        this.modifier = modifier;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    public final Object invoke(Object composer, Object changedArgument) {
        ((Integer) changedArgument).intValue();
        // The flags passed on are always RecomposeScopeImplKt.updateChangedFlags(1), whatever changed value was given at
        // construction.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(1);
        DeviceInfoCard.deviceInfo(this.modifier, this.firstText, this.secondText, this.thirdText, (Composer) composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
