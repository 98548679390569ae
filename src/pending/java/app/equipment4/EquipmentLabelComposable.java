/*
 * Re-invokes EquipmentDetailKt.renderSupportSection with the captured equipment and label, using
 * the Composer passed as the first argument and the stored flags with bit 0 set.
 */
package app.equipment4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.equipment.model.Equipment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EquipmentLabelComposable implements Function2 {
    public final Equipment equipment;
    public final String label;
    public final int changedFlags;

    public EquipmentLabelComposable(Equipment equipment, String str, int i) {
        this.equipment = equipment;
        this.label = str;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        EquipmentDetailKt.renderSupportSection(this.equipment, this.label, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
