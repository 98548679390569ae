/*
 * Zero-argument Kotlin function yielding the result of Device.sectionsSerializer() on each call.
 */
package summary;

import com.orange.care.summary.model.Device;

import kotlin.jvm.functions.Function0;

public final class DeviceSecondarySupplier implements Function0 {
    @Override
    public final Object invoke() {
        return Device.sectionsSerializer();
    }
}
