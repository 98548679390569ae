/*
 * Kotlin Function0 whose invoke picks a serializer factory by variant: 0 calls
 * RatingModel.createEligibleTypesSerializer(), and any other value calls
 * OperationalHours.saturdaySerializer(), anew on each invocation.
 */
package app.core.factory;

import com.orange.care.core.model.RatingModel;
import com.orange.care.rdv.model.store.OperationalHours;

import kotlin.jvm.functions.Function0;

public final class RatingModelOrHoursSupplier implements Function0 {
   // Selects which factory this instance delegates to.
   public final int variant;

   public RatingModelOrHoursSupplier(int variant) {
      this.variant = variant;
   }

   @Override
   public final Object invoke() {
      switch(this.variant) {
      case 0:
         return RatingModel.createEligibleTypesSerializer();
      // Every non-zero variant, negatives included, lands here.
      default:
         return OperationalHours.saturdaySerializer();
      }
   }
}
