/*
 * Function1 whose action is chosen by kind, passing the stored argument along with the receiver.
 */
package app.compose2;

import com.orange.ob1.compose.OB1ExtensionsKt;

import java.io.Serializable;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt___SequencesKt$minus$2;

import x2.k0_2;

public final class StringOrSequenceFunction implements Function1 {
   public final int kind;
   public final Serializable argument;

   public StringOrSequenceFunction(int argK, Serializable arg2) {
      this.kind = argK;
      this.argument = arg2;

   }

   @Override
   public final Object invoke(Object receiver) {
      // Kind 0 needs a String argument for overrideContentDescriptionAdapter and a receiver
      // castable to k0_2. Any other kind needs an Object[] argument, or the cast throws
      // ClassCastException.
      switch(this.kind) {
         case 0:
            return OB1ExtensionsKt.overrideContentDescriptionAdapter((String) this.argument, (k0_2) receiver);
         default:
            return SequencesKt___SequencesKt$minus$2.a((Object[]) this.argument, receiver);
      }
   }
}
