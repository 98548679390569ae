/*
 * Kotlin Function0 whose invoke picks a serializer factory by variant: 0 calls
 * Ls.createChildSerializers(), and any other value calls OperationalHours.fridaySerializer(), anew
 * on each invocation.
 */
package app.core.factory;

import com.orange.care.core.model.Ls;
import com.orange.care.rdv.model.store.OperationalHours;

import kotlin.jvm.functions.Function0;

public final class LsOrHoursSupplier implements Function0 {
   // Selects which factory this instance delegates to.
   public final int variant;

   public LsOrHoursSupplier(int variant) {
      this.variant = variant;
   }

   @Override
   public final Object invoke() {
      switch(this.variant) {
      case 0:
         return Ls.createChildSerializers();
      // Every non-zero variant, negatives included, lands here.
      default:
         return OperationalHours.fridaySerializer();
      }
   }
}
