/*
 * No-argument Kotlin function that returns AsterGenericMessage.typeSerializer() on each invoke
 * call.
 */
package app.aster;

import com.orange.care.aster.model.AsterGenericMessage;

import kotlin.jvm.functions.Function0;

public final class AsterGenericMessageInvoker implements Function0 {
    @Override
    public final Object invoke() {
        return AsterGenericMessage.typeSerializer();
    }
}
