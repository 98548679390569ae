/*
 * Kotlin Function0 whose invoke picks a serializer factory by variant: 0 calls
 * Junction.createLsSerializer(), and any other value calls OperationalHours.thursdaySerializer(),
 * anew on each invocation.
 */
package app.core.factory;

import com.orange.care.core.model.Junction;
import com.orange.care.rdv.model.store.OperationalHours;

import kotlin.jvm.functions.Function0;

public final class JunctionOrHoursSupplier implements Function0 {
   // Selects which factory this instance delegates to.
   public final int variant;

   public JunctionOrHoursSupplier(int variant) {
      this.variant = variant;
   }

   @Override
   public final Object invoke() {
      switch(this.variant) {
      case 0:
         return Junction.createLsSerializer();
      // Every non-zero variant, negatives included, lands here.
      default:
         return OperationalHours.thursdaySerializer();
      }
   }
}
