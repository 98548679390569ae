/*
 * Function1 that calls drawSizedBorder with a stored size and color on its receiver, cast to
 * y1.e_2.
 */
package app.compose2;

import com.orange.ob1.compose.OB1ExtensionsKt;

import kotlin.jvm.functions.Function1;

public final class SizedBorderFunction implements Function1 {
   public final float normalArg;
   public final long colorValue;

   /**
    * The color comes first here, while drawSizedBorder receives the size first.
    */
   public SizedBorderFunction(long color, float size) {
      this.normalArg = size;
      this.colorValue = color;
   }

   @Override
   public final Object invoke(Object receiver) {
      return OB1ExtensionsKt.drawSizedBorder(this.normalArg, this.colorValue, (y1.e_2) receiver);
   }
}
