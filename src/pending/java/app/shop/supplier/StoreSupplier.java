/*
 * Stateless Function0 adapter returning Store.serializer() on each invocation.
 */
package app.shop.supplier;

import com.orange.care.shop.model.Store;

import kotlin.jvm.functions.Function0;

public final class StoreSupplier implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Store.serializer();
    }
}
