/*
 * Adapts TriangleShapeKt.drawTrianglePath to an untyped Kotlin Function3 by casting its three
 * arguments to Destination, PackedFloatPair and LayoutDirection. An argument of the wrong type
 * throws ClassCastException.
 */
package app.theme.shapes;

import com.orange.ob1.compose.ui.theme.shapes.TriangleShapeKt;

import geometry.PackedFloatPair;

import graphics.Destination;

import kotlin.jvm.functions.Function3;

import androidx.compose.ui.unit.LayoutDirection;

public final class TriangleShapeFunction implements Function3 {
   @Override
   public final Object invoke(Object target, Object pair, Object direction) {
      return TriangleShapeKt.drawTrianglePath((Destination)target, (PackedFloatPair)pair, (LayoutDirection)direction);
   }
}
