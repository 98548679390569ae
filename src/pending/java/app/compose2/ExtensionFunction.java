/*
 * Function1 that casts its receiver to k0_2 and passes it to mergeContentDescriptionAdapter.
 */
package app.compose2;

import com.orange.ob1.compose.OB1ExtensionsKt;

import kotlin.jvm.functions.Function1;

import x2.k0_2;

public final class ExtensionFunction implements Function1 {

   @Override
   public final Object invoke(Object receiver) {
      return OB1ExtensionsKt.mergeContentDescriptionAdapter((k0_2) receiver);
   }
}
