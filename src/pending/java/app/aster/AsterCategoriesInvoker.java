/*
 * No-argument Kotlin function that returns Aster.categoriesSerializer() on each invoke.
 */
package app.aster;

import com.orange.care.aster.model.Aster;

import kotlin.jvm.functions.Function0;

public final class AsterCategoriesInvoker implements Function0 {
    @Override
    public final Object invoke() {
        return Aster.categoriesSerializer();
    }
}
