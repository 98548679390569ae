/*
 * Returns, on each call, the serializer from TvService.pushTvProgramsSerializer, typed as plain
 * Object.
 */
package tvdashboard;

import com.orange.care.equipment.model.dashboardtv.TvService;

import kotlin.jvm.functions.Function0;

public final class DashboardTvLoader implements Function0<Object> {
   @Override
   public final Object invoke() {
      return TvService.pushTvProgramsSerializer();
   }
}
