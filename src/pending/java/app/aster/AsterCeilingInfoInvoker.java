/*
 * No-argument Kotlin function that returns AsterCeilingInfo.typeSerializer() on each invoke call.
 */
package app.aster;

import com.orange.care.aster.model.AsterCeilingInfo;

import kotlin.jvm.functions.Function0;

public final class AsterCeilingInfoInvoker implements Function0 {
    @Override
    public final Object invoke() {
        return AsterCeilingInfo.typeSerializer();
    }
}
