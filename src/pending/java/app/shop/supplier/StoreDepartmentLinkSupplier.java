/*
 * Stateless Function0 adapter that returns StoreDepartmentLink.serializer() each time it is
 * invoked.
 */
package app.shop.supplier;

import com.orange.care.shop.model.StoreDepartmentLink;

import kotlin.jvm.functions.Function0;

public final class StoreDepartmentLinkSupplier implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return StoreDepartmentLink.serializer();
    }
}
