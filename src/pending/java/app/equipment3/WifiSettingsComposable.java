/*
 * A Composer-and-Integer callback that calls EquipmentInstallSection.InstallButton again with the
 * captured nullable icon resource, title, equipment view model and click callback. The click
 * callback is only passed along, so invoking this object never runs it.
 */
package app.equipment3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.restart.EquipmentViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class WifiSettingsComposable implements Function2<Composer, Integer, Unit> {
    public final int $$changed;
    public final Integer $iconRes;
    public final Function0<Unit> $onClick;
    public final EquipmentViewModel $repository;
    public final String $title;

    public WifiSettingsComposable(Integer iconRes, String title, EquipmentViewModel repository, Function0<Unit> onClick, int changed) {
        this.$iconRes = iconRes;
        this.$title = title;
        this.$repository = repository;
        this.$onClick = onClick;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer changed) {
        invoke(composer, changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // The flags start from the mask captured at construction with its lowest bit set by OR-ing
        // 1, then go through updateChangedFlags; the invoke argument does not affect them.
        EquipmentInstallSection.InstallButton(this.$iconRes, this.$title, this.$repository, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }
}
