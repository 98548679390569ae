/*
 * Kotlin Function0 whose invoke() calls SpecificDescriptionItem.childSerializer() on every call
 * and returns the result as Object.
 */
package app.providers;

import com.orange.care.o2.model.o2.SpecificDescriptionItem;

import kotlin.jvm.functions.Function0;

public final class SpecificDescriptionItemSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return SpecificDescriptionItem.childSerializer();
    }
}
