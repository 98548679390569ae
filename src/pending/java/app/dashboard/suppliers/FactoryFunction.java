/*
 * Supplies one serializer per call as a Kotlin Function0, choosing among four static serializer
 * accessors by the id fixed at construction.
 */
package app.dashboard.suppliers;

import com.orange.care.bill.model.bill.zoom.BillsAndPayment;
import com.orange.care.dashboard.model.DashboardOption;
import com.orange.care.deeplink.model.DynamicLinkContractFilter;
import com.orange.care.o2.model.o2.details.O2ComponentService;

import kotlin.jvm.functions.Function0;

// Returns the value selected by the id
public final class FactoryFunction  implements Function0 {
    public final int id;

    public FactoryFunction(int id) {
        this.id = id;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (id) {
            case 0: return DashboardOption.categorySerializer();
            case 1: return O2ComponentService.additionalItemsSerializer();
            case 2: return BillsAndPayment.pushLinksSerializer();
            // Ids 0 to 2 pick their own accessor; any other id, negative ones included, falls to
            // this default.
            default: return DynamicLinkContractFilter.stringListSerializer();
        }
    }
}
