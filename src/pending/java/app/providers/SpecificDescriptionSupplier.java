/*
 * Kotlin Function0 whose invoke() calls SpecificDescription.childSerializer() on every call and
 * returns the result as Object.
 */
package app.providers;

import com.orange.care.o2.model.o2.SpecificDescription;

import kotlin.jvm.functions.Function0;

public final class SpecificDescriptionSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return SpecificDescription.childSerializer();
    }
}
