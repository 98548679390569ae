/*
 * Function0 whose result depends on the variant fixed at construction: variant 0 gives the
 * Dashboard pushes serializer, any other value a boxed Float of 0.5.
 */
package app.dashboard.suppliers;

import com.orange.care.dashboard.model.Dashboard;

import kotlin.jvm.functions.Function0;

public final class DashboardFloatSupplier implements Function0 {
    public final int variant;

    public DashboardFloatSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // The return type is Object, so callers must cast according to the variant they built
        // with.
        switch (this.variant) {
            case 0:
                return Dashboard.getPushesSerializer();
            default:
                return Float.valueOf(0.5F);
        }
    }
}
