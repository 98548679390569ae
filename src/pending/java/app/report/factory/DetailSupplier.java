/*
 * Kotlin Function0 whose invoke calls Detail.billDetailsSerializer() again on every invocation.
 */
package app.report.factory;

import com.orange.care.consumptionreport.model.Detail;

import kotlin.jvm.functions.Function0;

public final class DetailSupplier implements Function0 {
   @Override
   public final Object invoke() {
      return Detail.billDetailsSerializer();
   }
}
