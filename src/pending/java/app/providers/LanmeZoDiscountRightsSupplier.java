/*
 * Kotlin Function0 whose invoke() returns LanmeZo.discountRightsSerializer(), called afresh each
 * time, as Object.
 */
package app.providers;

import com.orange.care.o2.model.o2.LanmeZo;

import kotlin.jvm.functions.Function0;

public final class LanmeZoDiscountRightsSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return LanmeZo.discountRightsSerializer();
    }
}
