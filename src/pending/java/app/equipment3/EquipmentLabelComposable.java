/*
 * A callback taking a Composer and a changed mask that calls showOptionCards again with the
 * captured equipment and title. The boxed-Integer invoke unboxes its argument and delegates to the
 * int overload.
 */
package app.equipment3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.equipment.model.Equipment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EquipmentLabelComposable implements Function2<Composer, Integer, Unit> {
    public final int $$changed;
    public final Equipment $this_showOptionCards;
    public final String $title;

    public EquipmentLabelComposable(Equipment equipment, String title, int changed) {
        this.$this_showOptionCards = equipment;
        this.$title = title;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer changed) {
        invoke(composer, changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // The int overload uses the mask captured at construction instead of its own argument.
        // OR-ing in 1 sets the mask's lowest bit before updateChangedFlags adjusts it.
        EquipmentScreenKt.showOptionCards(this.$this_showOptionCards, this.$title, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }
}
