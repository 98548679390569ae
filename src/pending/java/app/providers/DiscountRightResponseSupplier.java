/*
 * Kotlin Function0 whose invoke() calls DiscountRightResponse.rightsSerializer() each time and
 * returns the result as Object.
 */
package app.providers;

import com.orange.care.o2.model.o2.DiscountRightResponse;

import kotlin.jvm.functions.Function0;

public final class DiscountRightResponseSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return DiscountRightResponse.rightsSerializer();
    }
}
