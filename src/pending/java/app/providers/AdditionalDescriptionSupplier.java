/*
 * Kotlin Function0 whose invoke() calls AdditionalDescription.childSerializer() on every call and
 * returns the result as Object.
 */
package app.providers;

import com.orange.care.o2.model.o2.AdditionalDescription;

import kotlin.jvm.functions.Function0;

public final class AdditionalDescriptionSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return AdditionalDescription.childSerializer();
    }
}
