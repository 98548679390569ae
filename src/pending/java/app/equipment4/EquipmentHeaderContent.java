/*
 * Callback taking a Composer that re-runs EquipmentDetailKt.EquipmentHeader with the captured
 * equipment and title, ignoring its second argument.
 */
package app.equipment4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a3_2;

import com.orange.care.equipment.model.Equipment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EquipmentHeaderContent implements Function2 {
    public final Equipment equipment;
    public final String title;
    public final int changedFlags;


    public EquipmentHeaderContent(Equipment equipment, String title, int changedFlags) {
        this.equipment = equipment;
        this.title = title;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer)composerObject;
        int flags = this.changedFlags;
        // The stored flags are ORed with 1 first; for example, captured flags 0 become 1.
        EquipmentDetailKt.EquipmentHeader(this.equipment, this.title, composer, a3_2.a(flags | 1));
        return Unit.INSTANCE;
    }
}
