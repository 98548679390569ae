/*
 * Zero-argument Kotlin function yielding the result of GCMPayloadData.createActionsSerializer() on
 * each call.
 */
package push;

import com.orange.care.pushnotif.model.GCMPayloadData;

import kotlin.jvm.functions.Function0;

public final class PushPayloadSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return GCMPayloadData.createActionsSerializer();
    }
}
