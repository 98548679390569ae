/*
 * Re-invokes SimActionsSheet.showSimActions with the equipment, visibility state and label
 * captured at construction. The Composer comes from the first argument, so a Compose restart scope
 * can repeat the call with the same inputs and the shared state object.
 */
package app.equipment4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.equipment.model.Equipment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EquipmentCardComposable implements Function2 {
    public final Equipment equipment;
    public final MutableState visibleState;
    public final String label;
    public final int changedFlags;

    public EquipmentCardComposable(Equipment equipment, MutableState mutableState, String str, int i) {
        this.equipment = equipment;
        this.visibleState = mutableState;
        this.label = str;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The stored flags are ORed with 1 before going through updateChangedFlags. For example, 0
        // becomes 1 and 4 becomes 5.
        SimActionsSheet.showSimActions(this.equipment, this.visibleState, this.label, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
