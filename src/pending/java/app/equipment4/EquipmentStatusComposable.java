/*
 * Re-invokes RepairBottomSheetKt.showRepairBottomSheet with the equipment, visibility state, title
 * and code captured at construction. The shared MutableState is passed by reference, so the sheet
 * and its caller read and write the same value.
 */
package app.equipment4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.orange.care.equipment.model.Equipment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EquipmentStatusComposable implements Function2 {
    public final Equipment equipment;
    public final MutableState visibleState;
    public final String title;
    public final String code;
    public final int changedFlags;

    public EquipmentStatusComposable(Equipment equipment, MutableState mutableState, String str, String str2, int i) {
        this.equipment = equipment;
        this.visibleState = mutableState;
        this.title = str;
        this.code = str2;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The stored flags are ORed with 1 before updateChangedFlags. For example, 8 becomes 9.
        RepairBottomSheetKt.showRepairBottomSheet(this.equipment, this.visibleState, this.title, this.code, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
