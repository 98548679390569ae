/*
 * Re-invokes EquipmentDetailKt.renderMobileCards with the equipment, label and two shared states
 * captured at construction. Both MutableState objects are passed through by reference, so the
 * rendered cards see the same visibility and loading state the caller holds.
 */
package app.equipment4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.equipment.model.Equipment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EquipmentDetailComposable implements Function2 {
    public final Equipment equipment;
    public final String label;
    public final MutableState visibleState;
    public final MutableState loadingState;
    public final int changedFlags;

    public EquipmentDetailComposable(Equipment equipment, String str, MutableState mutableState, MutableState mutableState2, int i) {
        this.equipment = equipment;
        this.label = str;
        this.visibleState = mutableState;
        this.loadingState = mutableState2;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The lowest bit is forced on before updateChangedFlags. For example, stored flags of 2
        // become 3.
        EquipmentDetailKt.renderMobileCards(this.equipment, this.label, this.visibleState, this.loadingState, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
