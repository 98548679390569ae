/*
 * Passes the result of an appointment fetch to the update-slot fragment. A success hands its
 * AppointmentGetResponse to showConfirmation, a failure hands its cause to showError, and any
 * other result kind changes nothing.
 */
package app.appointment6;

import app.appointment.model.ApiResult2;

import com.orange.care.rdv.model.appointment.AppointmentGetResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AppointmentGetResultForwarder implements Function1 {
    public final AppointmentUpdateSlotFragment fragment;

    public AppointmentGetResultForwarder(AppointmentUpdateSlotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p) {
        final ApiResult2 result = (ApiResult2) p;
        final boolean success = result instanceof ApiResult2.Success;
        if (success) {
            ApiResult2.Success<AppointmentGetResponse> r1 = (ApiResult2.Success<AppointmentGetResponse>) result;
            fragment.showConfirmation(r1.data);
        } else if (result instanceof ApiResult2.Failure) {
            ApiResult2.Failure r2 = (ApiResult2.Failure) result;
            fragment.showError(r2.cause);
        }
        // Function1 must return a value, so the Kotlin Unit singleton is returned to callers that
        // expect a function producing nothing.
        return Unit.INSTANCE;
    }
}
