/*
 * No-argument Kotlin function that returns Aster.servicesSerializer() on each invoke.
 */
package app.aster;

import com.orange.care.aster.model.Aster;

import kotlin.jvm.functions.Function0;

public final class AsterServicesInvoker implements Function0 {
    @Override
    public final Object invoke() {
        return Aster.servicesSerializer();
    }
}
