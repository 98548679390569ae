/*
 * Kotlin Function0 whose invoke() returns O2Product.actionListSerializer(), called afresh each
 * time, as Object.
 */
package app.providers;

import com.orange.care.o2.model.o2.O2Product;

import kotlin.jvm.functions.Function0;

public final class O2ProductSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return O2Product.actionListSerializer();
    }
}
