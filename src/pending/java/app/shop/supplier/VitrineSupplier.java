/*
 * Stateless Function0 adapter returning Vitrine.serializer() on each invocation.
 */
package app.shop.supplier;

import com.orange.care.shop.model.Vitrine;

import kotlin.jvm.functions.Function0;

public final class VitrineSupplier implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Vitrine.serializer();
    }
}
