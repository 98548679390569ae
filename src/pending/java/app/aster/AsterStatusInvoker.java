/*
 * No-argument Kotlin function that returns AsterStatus.serializer() on each invoke.
 */
package app.aster;

import com.orange.care.aster.model.AsterStatus;

import kotlin.jvm.functions.Function0;

public final class AsterStatusInvoker implements Function0 {
    @Override
    public final Object invoke() {
        return AsterStatus.serializer();
    }
}
