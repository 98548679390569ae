/*
 * No-argument Kotlin function that returns AsterCategory.equipmentsSerializer() on each invoke
 * call.
 */
package app.aster;

import com.orange.care.aster.model.AsterCategory;

import kotlin.jvm.functions.Function0;

public final class AsterCategoryInvoker implements Function0 {
    @Override
    public final Object invoke() {
        return AsterCategory.equipmentsSerializer();
    }
}
