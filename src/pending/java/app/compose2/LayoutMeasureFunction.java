/*
 * Function3 that casts its three arguments to q_2, c0_2 and o3.b_2 and forwards them, in that
 * order, to circleLayoutMeasureAdapter.
 */
package app.compose2;

import androidx.compose.ui.layout.q_2;

import com.orange.ob1.compose.OB1ExtensionsKt;

import kotlin.jvm.functions.Function3;

import n2.c0_2;

public final class LayoutMeasureFunction implements Function3 {

   @Override
   public final Object invoke(Object scope, Object measurable, Object constraints) {
      return OB1ExtensionsKt.circleLayoutMeasureAdapter((q_2) scope, (c0_2) measurable, (o3.b_2) constraints);
   }
}
