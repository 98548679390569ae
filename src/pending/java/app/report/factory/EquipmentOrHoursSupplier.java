/*
 * Kotlin Function0 whose invoke picks a serializer factory by variant: 0 calls
 * Equipment.createChildSerializers(), and any other value calls
 * OperationalHours.mondaySerializer(), anew on each invocation.
 */
package app.report.factory;

import com.orange.care.consumptionreport.model.Equipment;
import com.orange.care.rdv.model.store.OperationalHours;

import kotlin.jvm.functions.Function0;

public final class EquipmentOrHoursSupplier implements Function0 {
   // Selects which factory this instance delegates to.
   public final int variant;

   public EquipmentOrHoursSupplier(int variant) {
      this.variant = variant;
   }

   @Override
   public final Object invoke() {
      switch(this.variant) {
      case 0:
         return Equipment.createChildSerializers();
      // Every non-zero variant, negatives included, lands here.
      default:
         return OperationalHours.mondaySerializer();
      }
   }
}
