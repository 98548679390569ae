package dashboard;

import com.google.maps.GeoApiContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GeoApiContextProvider implements Function0 {
   // Selects which value this supplier produces.
   public final int variant;
   /**
    * Its type depends on variant: a MapsHolder for 0, a Function0 otherwise. A mismatch fails with
    * ClassCastException on invoke.
    */
   public final Object target;

   public GeoApiContextProvider(Object target, int variant) {
      this.variant = variant;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0:
            {
               MapsHolder config = (MapsHolder) this.target;
               // A new context is built on every call, using the key value read at that moment.
               return new GeoApiContext.Builder().apiKey((String) config.getApiKey().getValue()).build();
            }
         default:
            if (this.target != null) ((Function0) this.target).invoke();
            return Unit.INSTANCE;
      }
   }
}
