/*
 * Returns AlbeLix's list serializer when variant is 0. Any other variant, including negative
 * values, gets a new m_2 built from 0L on each call.
 */
package billing.summaries;

import com.orange.care.albelix.model.AlbeLix;

import kotlin.jvm.functions.Function0;

import o3.m_2;

public final class AlbeLixSupplier implements Function0 {
   // Selects which value this supplier produces.
   public final int variant;

   public AlbeLixSupplier(int variant) {
      this.variant = variant;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0:
            return AlbeLix.createListSerializer();
         default:
            return new m_2(0L);
      }
   }
}
