/*
 * Kotlin Function0 whose invoke calls SectionPermissions.contractsSerializer() each time it runs.
 */
package com.orange.care.compref.model;

import kotlin.jvm.functions.Function0;

public final class SectionPermissionsSupplierB implements Function0 {
   @Override
   public final Object invoke() {
      return SectionPermissions.contractsSerializer();
   }
}
