/*
 * Turns the ApiResult2 from a permission request into a call to the fragment's updatePermission
 * for the permission captured at construction. A Success passes its data cast to
 * PermissionResponse. A Failure passes a new PermissionResponse flagged as an error, so the
 * fragment gets a response in both cases.
 */
package app.account.confidentiality;

import app.appointment.model.ApiResult2;

import com.orange.care.account.model.ConfidentialityPermission;
import com.orange.care.account.model.PermissionResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PermissionResultHandler implements Function1 {
   public final ConfidentialityFragment presenter;
   public final ConfidentialityPermission permission;

   public PermissionResultHandler(ConfidentialityFragment presenter, ConfidentialityPermission permission) {
      this.presenter = presenter;
      this.permission = permission;
   }

   @Override
   public final Object invoke(Object p1) {
      // A null argument passes this cast, but like any result that is neither Success nor Failure,
      // it updates nothing.
      ApiResult2<?> result = (ApiResult2<?>)p1;
      ConfidentialityFragment presenter = this.presenter;
      ConfidentialityPermission permission = this.permission;
      if (result instanceof ApiResult2.Success) {
         presenter.updatePermission(permission, (PermissionResponse)((ApiResult2.Success<?>)result).data);
      } else if (result instanceof ApiResult2.Failure) {
         PermissionResponse errorResponse = new PermissionResponse();
         errorResponse.setError(true);
         presenter.updatePermission(permission, errorResponse);
      }

      return Unit.INSTANCE;
   }
}
