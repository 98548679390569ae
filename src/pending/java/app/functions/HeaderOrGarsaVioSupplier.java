/*
 * Function0 that picks a serializer by kind. Kind 0 returns the destination header model's
 * destinationTypeSerializer(); any other value returns GarsaVio.qualitySerializer().
 */
package app.functions;

import com.orange.care.o2.model.o2.nortario.O2DestinationInfosHeader;
import com.orange.labs.mrusagequality.model.GarsaVio;

import kotlin.jvm.functions.Function0;

public final class HeaderOrGarsaVioSupplier implements Function0 {
   public final int kind;

   public HeaderOrGarsaVioSupplier(int argK) {
      this.kind = argK;

   }

	@Override
   public final Object invoke() {
      // Any kind other than 0, such as 1 or -1, takes the default branch.
      switch(this.kind) {
         case 0:
        	 Object dest = O2DestinationInfosHeader.destinationTypeSerializer();
            return dest;
         default:
  		 	Object res = GarsaVio.qualitySerializer();
  		 	return res;
      }
   }
}
