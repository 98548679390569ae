/*
 * Callback taking a Composer that re-runs EquipmentDetailKt.EquipmentAction with the action,
 * label, equipment, enabled flag and subtitle captured at construction. The first argument is cast
 * to Composer, and the second is ignored in favour of the stored flags.
 */
package app.equipment4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EquipmentActionContent implements Function2 {
    public final com.orange.care.equipment.model.Action action;
    public final String label;
    public final com.orange.care.equipment.model.Equipment equipment;
    public final boolean enabled;
    public final String subtitle;
    public final int changedFlags;


    public EquipmentActionContent(com.orange.care.equipment.model.Action action, String label,
                                  com.orange.care.equipment.model.Equipment equipment,
                                  boolean enabled,
                                  String subtitle, int changedFlags) {
        this.action = action;
        this.label = label;
        this.equipment = equipment;
        this.enabled = enabled;
        this.subtitle = subtitle;
        this.changedFlags = changedFlags;
    }


    @Override
    public Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer)composerObject;
        // The flags come from construction time, not from the changed argument passed in.
        int flags = this.changedFlags;
        // The flags are ORed with 1 before being passed on; for example, captured flags 0 become 1
        // and flags 6 become 7.
        EquipmentDetailKt.EquipmentAction(
                this.action,
                this.label, this.equipment, this.enabled, this.subtitle, composer, a3_2.a(flags | 1));
        return Unit.INSTANCE;
    }
}
