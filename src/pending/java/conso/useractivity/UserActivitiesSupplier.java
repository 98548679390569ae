/*
 * Has no variant field, unlike the other suppliers in this package: every call returns
 * UserActivitiesResponse.rowsSerializer().
 */
package conso.useractivity;

import com.orange.care.conso.model.useractivity.UserActivitiesResponse;

import kotlin.jvm.functions.Function0;

public final class UserActivitiesSupplier implements Function0 {
   @Override
   public final Object invoke() {
      return UserActivitiesResponse.rowsSerializer();
   }
}
