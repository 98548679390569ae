/*
 * Returns a serializer chosen by variant: the UserActivityResponse activities serializer for 0,
 * the Panel field serializer for 1, and the DiscoverResponse field serializer otherwise.
 */
package conso.useractivity;

import com.orange.care.conso.model.useractivity.UserActivityResponse;
import com.orange.care.mlb.model.DiscoverResponse;
import com.orange.care.panel.ui.model.Panel;

import kotlin.jvm.functions.Function0;

public final class UserActivityResponseSupplier implements Function0 {
   // Selects which value this supplier produces.
   public final int variant;

   public UserActivityResponseSupplier(int variant) {
      this.variant = variant;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0:
            return UserActivityResponse.activitiesSerializer();
         case 1:
            return Panel.fieldSerializer();
         // Every value other than 0 and 1, negatives included, reaches this branch, so an
         // unexpected variant yields DiscoverResponse's serializer rather than an error.
         default:
            return DiscoverResponse.fieldSerializer();
      }
   }
}
