/*
 * Kotlin Function0 that returns one of two serializers, chosen by the kind fixed at construction.
 */
package com.orange.care.compref.model;

import com.orange.care.core.model.erable.ErrorMessages;

import kotlin.jvm.functions.Function0;

public final class PermissionOrErrorMessagesSupplier implements Function0 {
   /**
    * Kind 0 gives Permission.stateSerializer(), and any other value, negatives included, gives
    * ErrorMessages.childSerializers4().
    */
   public final int kind;

   public PermissionOrErrorMessagesSupplier(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return Permission.stateSerializer();
         default:
            Object serializer = ErrorMessages.childSerializers4();
            return serializer;
      }
   }
}
