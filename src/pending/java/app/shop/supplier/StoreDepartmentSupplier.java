/*
 * Function0 adapter returning StoreDepartment.serializer(), the single-item form; the list form
 * comes from listSerializer.
 */
package app.shop.supplier;

import com.orange.care.shop.model.StoreDepartment;

import kotlin.jvm.functions.Function0;

public final class StoreDepartmentSupplier implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return StoreDepartment.serializer();
    }
}
