/*
 * Each invocation writes false into the single captured Compose boolean state and returns Unit, so
 * repeated calls leave it false.
 */
package app.equipment3;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetFlagAction implements Function0<Unit> {
    public final MutableState<Boolean> $amazonWebpageShown;

    public ResetFlagAction(MutableState<Boolean> amazonWebpageShown) {
        this.$amazonWebpageShown = amazonWebpageShown;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        this.$amazonWebpageShown.setValue(false);
        return Unit.INSTANCE;
    }
}
