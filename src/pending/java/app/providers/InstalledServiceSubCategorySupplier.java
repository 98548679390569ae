/*
 * Kotlin Function0 whose invoke() calls InstalledServiceSubCategory.childSerializer() on every
 * call and returns the result as Object.
 */
package app.providers;

import com.orange.care.o2.model.o2.InstalledServiceSubCategory;

import kotlin.jvm.functions.Function0;

public final class InstalledServiceSubCategorySupplier implements Function0 {

    @Override
    public final Object invoke() {
        return InstalledServiceSubCategory.childSerializer();
    }
}
