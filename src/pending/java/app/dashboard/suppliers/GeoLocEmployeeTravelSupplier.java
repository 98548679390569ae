/*
 * Stateless Function0 returning the DashBoardGeoLocWorkforceEmployeeTravel position-type
 * serializer on every invoke, so any instance serves equally well.
 */
package app.dashboard.suppliers;

import com.orange.care.dashboard.model.DashBoardGeoLocWorkforceEmployeeTravel;

import kotlin.jvm.functions.Function0;

public final class GeoLocEmployeeTravelSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return DashBoardGeoLocWorkforceEmployeeTravel.positionTypeSerializer();
    }
}
