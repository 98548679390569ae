/*
 * Stateless Function0 that hands out the DashBoardGeoLocWorkOrder request-type serializer on every
 * invoke, so any instance serves equally well.
 */
package app.dashboard.suppliers;

import com.orange.care.dashboard.model.DashBoardGeoLocWorkOrder;

import kotlin.jvm.functions.Function0;

public final class DashBoardGeoLocWorkOrderSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return DashBoardGeoLocWorkOrder.requestTypeSerializer();
    }
}
