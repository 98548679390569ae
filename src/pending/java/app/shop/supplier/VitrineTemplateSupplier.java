/*
 * Stateless Function0 adapter that returns VitrineTemplate.serializer() each time it is invoked.
 */
package app.shop.supplier;

import com.orange.care.shop.model.VitrineTemplate;

import kotlin.jvm.functions.Function0;

public final class VitrineTemplateSupplier implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return VitrineTemplate.serializer();
    }
}
