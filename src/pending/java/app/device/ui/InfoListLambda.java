/*
 * Wraps a call to DeviceInfoCard.deviceInfoContent as a two-argument function. The modifier, two
 * strings, item list and flags are captured at construction. Each invoke passes them on with the
 * Composer argument and recomputed flags, then returns Unit.INSTANCE.
 */
package app.device.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import layout.Modifier;

public final class InfoListLambda implements Function2 {
    public final Modifier modifier;
    public final String firstText;
    public final List items;
    public final String secondText;
    /**
     * Base flags stored at construction; invoke derives the flags it passes on from this value.
     */
    public final int changed;

    public InfoListLambda(Modifier modifier, String firstText, List items, String secondText, int changed) {
        this.modifier = modifier;
        this.firstText = firstText;
        this.items = items;
        this.secondText = secondText;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArgument) {
        ((Integer) changedArgument).intValue();
        // OR-ing with 1 sets the lowest bit before updateChangedFlags runs, so a stored 4 enters
        // as 5 and a stored 1 stays 1.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        DeviceInfoCard.deviceInfoContent(this.modifier, this.firstText, this.items, this.secondText, (Composer) composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
