/*
 * No-argument Kotlin function that returns AsterService.statusSerializer() on each invoke call.
 */
package app.aster;

import com.orange.care.aster.model.AsterService;

import kotlin.jvm.functions.Function0;

public final class AsterServiceInvoker implements Function0 {
    @Override
    public final Object invoke() {
        return AsterService.statusSerializer();
    }
}
