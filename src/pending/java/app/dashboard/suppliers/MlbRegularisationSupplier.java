/*
 * Supplies one of three serializer objects through Function0.invoke, chosen by the variant fixed
 * at construction.
 */
package app.dashboard.suppliers;

import com.orange.care.bill.model.bill.zoom.BillRegularisationItem;
import com.orange.care.dashboard.model.DashboardMlbActions;
import com.orange.care.deeplink.model.DynamicLink;

import kotlin.jvm.functions.Function0;

public final class MlbRegularisationSupplier implements Function0 {
    public final int variant;

    public MlbRegularisationSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variant 0 yields the DashboardMlbActions internet actions serializer and 1 the
        // BillRegularisationItem tab items serializer; 2, negatives and larger values reach the
        // DynamicLink channel serializer.
        switch (this.variant) {
            case 0:
                return DashboardMlbActions.createInternetActionsSerializer();
            case 1:
                return BillRegularisationItem.tabItemsSerializer();
            default:
                return DynamicLink.channelSerializer();
        }
    }
}
