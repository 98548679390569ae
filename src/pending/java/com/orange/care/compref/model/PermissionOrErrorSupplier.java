/*
 * Kotlin Function0 that returns one of two serializers, chosen by the kind fixed at construction.
 */
package com.orange.care.compref.model;

import kotlin.jvm.functions.Function0;

public final class PermissionOrErrorSupplier implements Function0 {
   /**
    * Kind 0 gives Permission.typeSerializer(), and every other value gives the Error details
    * serializer.
    */
   public final int kind;

   public PermissionOrErrorSupplier(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return Permission.typeSerializer();
         default:
            Object serializer = com.orange.care.core.model.erable.Error.createErrorDetailsSerializer();
            return serializer;
      }
   }
}
