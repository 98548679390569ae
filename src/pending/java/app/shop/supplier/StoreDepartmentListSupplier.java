/*
 * Function0 adapter returning StoreDepartment.listSerializer(), the list form rather than the
 * single-item serializer.
 */
package app.shop.supplier;

import com.orange.care.shop.model.StoreDepartment;

import kotlin.jvm.functions.Function0;

public final class StoreDepartmentListSupplier implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return StoreDepartment.listSerializer();
    }
}
