/*
 * Re-invokes EquipmentDetailKt.renderPushItem with the action, equipment, label, code and state
 * captured at construction. The Composer is taken from the first argument, which must be a
 * Composer or the cast throws. This lets a Compose restart scope run the same call again.
 */
package app.equipment4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.equipment.model.Action;
import com.orange.care.equipment.model.Equipment;
import com.orange.ob1.compose.components.enums.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EquipmentActionComposable implements Function2 {
    public final Action action;
    public final Equipment equipment;
    public final String label;
    public final String code;
    public final State state;
    public final int changedFlags;

    public EquipmentActionComposable(Action action, Equipment equipment, String str, String str2, State state, int i) {
        this.action = action;
        this.equipment = equipment;
        this.label = str;
        this.code = str2;
        this.state = state;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 0 is ORed into the stored flags before updateChangedFlags. For example, stored flags
        // of 6 become 7, which keeps any other bits and only sets the lowest one.
        EquipmentDetailKt.renderPushItem(this.action, this.equipment, this.label, this.code, this.state, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
