/*
 * Stateless Function0 returning the DashboardDevice content serializer on every invoke; instances
 * carry no state and are interchangeable.
 */
package app.dashboard.suppliers;

import com.orange.care.dashboard.model.DashboardDevice;

import kotlin.jvm.functions.Function0;

public final class DashboardDeviceAddressSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return DashboardDevice.contentSerializer();
    }
}
