/*
 * Kotlin Function0 whose invoke() calls DiscountRightResponse.actionsSerializer() each time and
 * returns the result as Object.
 */
package app.providers;

import com.orange.care.o2.model.o2.DiscountRightResponse;

import kotlin.jvm.functions.Function0;

public final class DiscountRightResponseActionsSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return DiscountRightResponse.actionsSerializer();
    }
}
