/*
 * Supplies one of two serializer objects through Function0.invoke, chosen by the variant fixed at
 * construction.
 */
package app.dashboard.suppliers;

import com.orange.care.bill.model.bill.zoom.BillCPButtonStyle;
import com.orange.care.dashboard.model.DashboardForbidden;

import kotlin.jvm.functions.Function0;

public final class ForbiddenStyleSupplier implements Function0 {
    public final int variant;

    public ForbiddenStyleSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variant 0 yields the DashboardForbidden text serializer; any other value, negative
        // included, yields the BillCPButtonStyle serializer.
        switch (this.variant) {
            case 0:
                return DashboardForbidden.textSerializer();
            default:
                return BillCPButtonStyle.createSerializer();
        }
    }
}
