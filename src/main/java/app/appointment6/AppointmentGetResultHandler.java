/*
 * Sends the result of an appointment fetch to the contact fragment. A success goes to
 * showConfirmation with its response data, a failure goes to showError with its cause, and other
 * result kinds are left alone.
 */
package app.appointment6;

import app.appointment.model.ApiResult2;

import com.orange.care.rdv.model.appointment.AppointmentGetResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AppointmentGetResultHandler implements Function1 {
    public final AppointmentContactFragment target;

    public AppointmentGetResultHandler(AppointmentContactFragment target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object p) {
        ApiResult2 result = (ApiResult2) p;
        final boolean success = result instanceof ApiResult2.Success;
        if (success) {
            ApiResult2.Success<AppointmentGetResponse> r1 = (ApiResult2.Success<AppointmentGetResponse>) result;
            target.showConfirmation(r1.data);
        } else if (result instanceof ApiResult2.Failure) {
            ApiResult2.Failure r2 = (ApiResult2.Failure) result;
            target.showError(r2.cause);
        }
        // Unit is returned because Function1 requires a return value, whichever branch ran.
        return Unit.INSTANCE;
    }
}
