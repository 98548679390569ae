/*
 * A Composer-and-Integer callback that calls EquipmentInstallSection.InstallSection again with the
 * captured equipment, title and equipment view model. The boxed overload unboxes and delegates,
 * and the int overload uses the changed mask captured at construction, not its own argument.
 */
package app.equipment3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.equipment.model.Equipment;

import app.restart.EquipmentViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WifiSectionComposable implements Function2<Composer, Integer, Unit> {
    public final int $$changed;
    public final Equipment $equipment;
    public final EquipmentViewModel $elbedexInfos;
    public final String $title;

    public WifiSectionComposable(Equipment equipment, String title, EquipmentViewModel elbedexInfos, int changed) {
        this.$equipment = equipment;
        this.$title = title;
        this.$elbedexInfos = elbedexInfos;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer changed) {
        invoke(composer, changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // OR-ing 1 into the captured mask sets its lowest bit, and updateChangedFlags adjusts the
        // result before InstallSection receives it.
        EquipmentInstallSection.InstallSection(this.$equipment, this.$title, this.$elbedexInfos, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }
}
