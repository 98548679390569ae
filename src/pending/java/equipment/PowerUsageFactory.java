/*
 * Supplier that returns PowerUsage.createTotalHistorySerializer() each time it is invoked, caching
 * nothing.
 */
package equipment;

import com.orange.care.equipment.model.PowerUsage;

import kotlin.jvm.functions.Function0;

public final class PowerUsageFactory implements Function0 {
    @Override
    public final Object invoke() {
        return PowerUsage.createTotalHistorySerializer();
    }
}
