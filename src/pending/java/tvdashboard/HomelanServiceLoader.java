/*
 * Returns the serializer from TvService.moreContentSerializer each time it is invoked, typed as
 * Object.
 */
package tvdashboard;

import com.orange.care.equipment.model.dashboardtv.TvService;

import kotlin.jvm.functions.Function0;

public final class HomelanServiceLoader implements Function0<Object> {
   @Override
   public final Object invoke() {
      return TvService.moreContentSerializer();
   }
}
