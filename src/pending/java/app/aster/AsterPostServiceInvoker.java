/*
 * No-argument Kotlin function that returns AsterPostService.statusSerializer() on each invoke
 * call.
 */
package app.aster;

import com.orange.care.aster.model.AsterPostService;

import kotlin.jvm.functions.Function0;

public final class AsterPostServiceInvoker implements Function0 {
    @Override
    public final Object invoke() {
        return AsterPostService.statusSerializer();
    }
}
