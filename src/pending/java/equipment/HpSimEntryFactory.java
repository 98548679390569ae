/*
 * Supplier that returns HpSimEntry.createChildSerializer() each time it is invoked, caching
 * nothing.
 */
package equipment;

import com.orange.care.equipment.model.HpSimEntry;

import kotlin.jvm.functions.Function0;

public final class HpSimEntryFactory implements Function0 {
    @Override
    public final Object invoke() {
        return HpSimEntry.createChildSerializer();
    }
}
