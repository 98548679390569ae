/*
 * Kotlin Function0 whose invoke calls Section.subtitleSerializer() each time it runs.
 */
package com.orange.care.compref.model;

import kotlin.jvm.functions.Function0;

public final class SectionSupplier implements Function0 {
   @Override
   public final Object invoke() {
      return Section.subtitleSerializer();
   }
}
