/*
 * A Composer-and-Integer callback that draws SuccessRow with the captured icon resource id.
 */
package app.equipment3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconResComposable implements Function2<Composer, Integer, Unit> {
    public final int $iconRes;

    public IconResComposable(int iconRes, int changed) {
        this.$iconRes = iconRes;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer changed) {
        invoke(composer, changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // The changed flags passed on are always updateChangedFlags applied to the constant 1,
        // whatever argument invoke receives.
        EquipmentInstallSection.SuccessRow(this.$iconRes, composer, RecomposeScopeImplKt.updateChangedFlags(1));
    }
}
