/*
 * Returns TypeCRA's child serializer when variant is 0. Any other variant builds a new d2_2 from
 * two fixed x0_2 values, weight e0_2.h and size v_2.b(12).
 */
package conso.useractivity;

import app.text.d2_2;

import com.orange.care.conso.model.useractivity.TypeCRA;

import e3.e0_2;

import kotlin.jvm.functions.Function0;

import o3.v_2;

import w1.x0_2;

public final class TypeCraSupplier implements Function0 {
   // Selects which value this supplier produces.
   public final int variant;

   public TypeCraSupplier(int variant) {
      this.variant = variant;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0:
            return TypeCRA.childSerializer();
         default:
            {
               // The two x0_2 values fill different positions: the first goes near the end of the
               // argument list and the second goes first.
               long backgroundColor = x0_2.b;
               long color = x0_2.c;
               e0_2 fontWeight = e0_2.h;
               long fontSize = v_2.b(12);
               return new d2_2(color, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, backgroundColor, null, null, 63480);
            }
      }
   }
}
