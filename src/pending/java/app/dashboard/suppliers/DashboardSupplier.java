/*
 * Stateless Function0 returning the Dashboard universe serializer on every invoke, so any instance
 * serves equally well.
 */
package app.dashboard.suppliers;

import com.orange.care.dashboard.model.Dashboard;

import kotlin.jvm.functions.Function0;

public final class DashboardSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return Dashboard.getUniverseSerializer();
    }
}
