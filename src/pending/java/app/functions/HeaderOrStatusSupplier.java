/*
 * Function0 that picks a serializer by kind. Kind 0 returns the destination header model's
 * destinationStatusSerializer(); any other value returns
 * ServiceStatusListRes.serviceStatusSerializer().
 */
package app.functions;

import com.orange.care.o2.model.o2.nortario.O2DestinationInfosHeader;
import com.orange.labs.mrusagequality.model.ServiceStatusListRes;

import kotlin.jvm.functions.Function0;

public final class HeaderOrStatusSupplier implements Function0 {
   public final int kind;

   public HeaderOrStatusSupplier(int argK) {
      this.kind = argK;

   }

	@Override
   public final Object invoke() {
      // Any kind other than 0, such as 1 or -1, takes the default branch.
      switch(this.kind) {
         case 0:
            return O2DestinationInfosHeader.destinationStatusSerializer();
         default:
      		Object res = ServiceStatusListRes.serviceStatusSerializer();
      		return res;    
      }
   }
}
