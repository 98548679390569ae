/*
 * No-argument Kotlin function that returns AsterPostResponse.ceilingSerializer() each time invoke
 * is called.
 */
package app.aster;

import com.orange.care.aster.model.AsterPostResponse;

import kotlin.jvm.functions.Function0;

public final class AsterPostResponseCeilingInvoker implements Function0 {
    @Override
    public final Object invoke() {
        return AsterPostResponse.ceilingSerializer();
    }
}
