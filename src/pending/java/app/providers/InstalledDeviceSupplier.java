/*
 * Kotlin Function0 whose invoke() returns InstalledDevice.childSerializer(), freshly called each
 * time, as Object.
 */
package app.providers;

import com.orange.care.o2.model.o2.InstalledDevice;

import kotlin.jvm.functions.Function0;

public final class InstalledDeviceSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return InstalledDevice.childSerializer();
    }
}
