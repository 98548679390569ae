/*
 * Function0 that picks a serializer by kind. Kind 0 returns the destination header model's
 * offerTypeSerializer(); any other value returns the speed test model's qualitySerializer3().
 */
package app.functions;

import com.orange.care.o2.model.o2.nortario.O2DestinationInfosHeader;
import com.orange.labs.mrusagequality.model.Speedtest;

import kotlin.jvm.functions.Function0;

public final class HeaderOrSpeedtestSupplier implements Function0 {
   public final int kind;

   public HeaderOrSpeedtestSupplier(int argK) {
      this.kind = argK;

   }

	@Override
   public final Object invoke() {
      // Any kind other than 0, such as 1, takes the default branch.
      switch(this.kind) {
         case 0:
         	Object offre = O2DestinationInfosHeader.offerTypeSerializer();
            return offre;
         default:
         	return Speedtest.qualitySerializer3();    
      }
   }
}
