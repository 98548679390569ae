/*
 * Returns the serializer from TvService.pushAdditionalDevicesSerializer on every invocation, typed
 * as a plain Object.
 */
package tvdashboard;

import com.orange.care.equipment.model.dashboardtv.TvService;

import kotlin.jvm.functions.Function0;

public final class TvServiceLoader implements Function0<Object> {
   @Override
   public final Object invoke() {
      return TvService.pushAdditionalDevicesSerializer();
   }
}
