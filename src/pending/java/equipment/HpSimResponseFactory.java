/*
 * Supplier that returns HpSimResponse.simTypeSerializer() each time it is invoked, caching
 * nothing.
 */
package equipment;

import com.orange.care.equipment.model.HpSimResponse;

import kotlin.jvm.functions.Function0;

public final class HpSimResponseFactory implements Function0 {
    @Override
    public final Object invoke() {
        return HpSimResponse.simTypeSerializer();
    }
}
