/*
 * Callback taking a Composer that re-runs EquipmentDetailKt.EquipmentDetails with the equipment,
 * label and subtitle captured at construction, ignoring its second argument.
 */
package app.equipment4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a3_2;

import com.orange.care.equipment.model.Equipment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EquipmentDetailsContent implements Function2 {
    public final Equipment equipment;
    public final String label;
    public final String subtitle;
    public final int changedFlags;


    public EquipmentDetailsContent(
            Equipment equipment,
            String label,
            String subtitle,
            int changedFlags
    ) {
        this.equipment = equipment;
        this.label = label;
        this.subtitle = subtitle;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer)composerObject;
        // Read from construction time, not from the changed argument.
        int flags = this.changedFlags;
        // The flags are combined with bit 1 first; for example, captured flags 4 become 5.
        EquipmentDetailKt.EquipmentDetails(
                this.equipment, this.label, this.subtitle, composer, a3_2.a(flags | 1)
        );
        return Unit.INSTANCE;
    }
}
