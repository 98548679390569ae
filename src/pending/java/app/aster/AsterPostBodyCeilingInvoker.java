/*
 * No-argument Kotlin function that returns AsterPostBody.ceilingSerializer() on each invoke call.
 */
package app.aster;

import com.orange.care.aster.model.AsterPostBody;

import kotlin.jvm.functions.Function0;

public final class AsterPostBodyCeilingInvoker implements Function0 {
    @Override
    public final Object invoke() {
        return AsterPostBody.ceilingSerializer();
    }
}
