/*
 * Holds the equipment, visibility state and source so that ActionsSheet can be called later with
 * whatever Composer invoke receives. The int argument passed to invoke is read and then dropped.
 * The composable gets the stored $changed flags instead, with the lowest bit forced on and passed
 * through updateChangedFlags.
 */
package app.equipment3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.equipment.model.Equipment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EquipmentCardContent implements Function2 {
    public final Equipment $equipment;
    public final MutableState<Boolean> $isVisible;
    public final String $source;
    public final int $changed;

    public EquipmentCardContent(Equipment equipment, MutableState<Boolean> isVisible, String source, int changed) {
        this.$equipment = equipment;
        this.$isVisible = isVisible;
        this.$source = source;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((java.lang.Number) p1).intValue();
        ActionsSheetKt.ActionsSheet($equipment, $isVisible, $source, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }
}
