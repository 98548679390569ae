/*
 * Stores a call to showFavoritePushes for one equipment and source, run with the Composer given to
 * invoke. The int argument is discarded, and the stored $changed mask goes to the composable
 * instead.
 */
package app.equipment3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.equipment.model.Equipment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EquipmentHeaderContent implements Function2 {
    public final Equipment $equipment;
    public final String $source;
    public final int $changed;

    public EquipmentHeaderContent(Equipment equipment, String source, int changed) {
        this.$equipment = equipment;
        this.$source = source;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((java.lang.Number) p1).intValue();
        // Or-ing in 1 sets the lowest bit whatever $changed held; for example, 6 becomes 7 before
        // updateChangedFlags.
        EquipmentScreenKt.showFavoritePushes(this.$equipment, this.$source, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
