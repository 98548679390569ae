/*
 * No-argument Kotlin function that returns AsterMessageType.serializer() on each invoke call.
 */
package app.aster;

import com.orange.care.aster.model.AsterMessageType;

import kotlin.jvm.functions.Function0;

public final class AsterMessageTypeInvoker implements Function0 {
    @Override
    public final Object invoke() {
        return AsterMessageType.serializer();
    }
}
