/*
 * Kotlin Function0 whose invoke() calls LanmeZo.specificDescriptionsSerializer() on every call and
 * returns the result as Object.
 */
package app.providers;

import com.orange.care.o2.model.o2.LanmeZo;

import kotlin.jvm.functions.Function0;

public final class LanmeZoSpecificDescriptionsSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return LanmeZo.specificDescriptionsSerializer();
    }
}
