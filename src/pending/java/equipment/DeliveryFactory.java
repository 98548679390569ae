/*
 * Supplier that returns Delivery.deliveryStatusSerializer() each time it is invoked, caching
 * nothing.
 */
package equipment;

import com.orange.care.equipment.model.Delivery;

import kotlin.jvm.functions.Function0;

public final class DeliveryFactory implements Function0 {
    @Override
    public final Object invoke() {
        return Delivery.deliveryStatusSerializer();
    }
}
