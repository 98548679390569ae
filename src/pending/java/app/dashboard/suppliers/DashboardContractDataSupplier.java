/*
 * Stateless Function0 returning the DashboardContract devices serializer on every invoke;
 * instances carry no state and are interchangeable.
 */
package app.dashboard.suppliers;

import com.orange.care.dashboard.model.DashboardContract;

import kotlin.jvm.functions.Function0;

public final class DashboardContractDataSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return DashboardContract.devicesSerializer();
    }
}
