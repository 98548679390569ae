/*
 * Function0 that picks a serializer by kind. Kind 0 returns the international item model's
 * usagesSerializer(); any other value returns Usages.usageSerializer().
 */
package app.functions;

import com.orange.care.o2.model.o2.nortario.O2DestinationInfosInternationalItem;
import com.orange.labs.mrusagequality.model.Usages;

import kotlin.jvm.functions.Function0;

public final class InternationalItemOrUsagesSupplier implements Function0 {
   public final int kind;

   public InternationalItemOrUsagesSupplier(int argK) {
      this.kind = argK;

   }

   @Override
   public final Object invoke() {
      // Any kind other than 0, such as 1 or -1, takes the default branch.
      switch(this.kind) {
         case 0:
        	 Object comp = O2DestinationInfosInternationalItem.usagesSerializer();
            return comp;
         default:
        	 Object us = Usages.usageSerializer();
        	 return us;
      }
   }
}
