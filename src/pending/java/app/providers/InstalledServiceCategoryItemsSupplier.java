/*
 * Kotlin Function0 whose invoke() calls InstalledServiceCategory.itemsSerializer() on every call
 * and returns the result as Object.
 */
package app.providers;

import com.orange.care.o2.model.o2.InstalledServiceCategory;

import kotlin.jvm.functions.Function0;

public final class InstalledServiceCategoryItemsSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return InstalledServiceCategory.itemsSerializer();
    }
}
