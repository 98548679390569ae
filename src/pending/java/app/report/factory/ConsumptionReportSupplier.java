/*
 * Kotlin Function0 that calls ConsumptionReport.createEquipmentsSerializer() anew each time it is
 * invoked and returns its result.
 */
package app.report.factory;

import com.orange.care.consumptionreport.model.ConsumptionReport;

import kotlin.jvm.functions.Function0;

public final class ConsumptionReportSupplier implements Function0 {
   @Override
   public final Object invoke() {
      return ConsumptionReport.createEquipmentsSerializer();
   }
}
