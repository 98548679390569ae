/*
 * Function1 that calls drawSizedShape with a stored size and color on its receiver, cast to
 * y1.e_2.
 */
package app.compose2;

import com.orange.ob1.compose.OB1ExtensionsKt;

import kotlin.jvm.functions.Function1;

public final class SizedShapeFunction implements Function1 {
   public final float sizeValue;
   public final long colorValue;

   /**
    * The color comes first here, while drawSizedShape receives the size first.
    */
   public SizedShapeFunction(long color, float size) {
      this.sizeValue = size;
      this.colorValue = color;
   }

   @Override
   public final Object invoke(Object receiver) {
      return OB1ExtensionsKt.drawSizedShape(this.sizeValue, this.colorValue, (y1.e_2) receiver);
   }
}
