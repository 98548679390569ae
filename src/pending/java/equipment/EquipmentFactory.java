/*
 * Supplier that returns Equipment.createActionsSerializer() each time it is invoked, caching
 * nothing.
 */
package equipment;

import com.orange.care.equipment.model.Equipment;

import kotlin.jvm.functions.Function0;

public final class EquipmentFactory implements Function0 {
    @Override
    public final Object invoke() {
        return Equipment.createActionsSerializer();
    }
}
