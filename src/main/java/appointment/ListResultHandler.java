/*
 * Maps an appointments result onto AppointmentsFragment: a success passes its data to
 * handleAppointments, and a failure is handled according to the type of its cause.
 */
package appointment;

import app.billing.AuthException;
import app.billing.ErableException;
import app.billing.OfflineException;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.appointment.model.ApiResult2;

public final class ListResultHandler implements Function1 {
    public final AppointmentsFragment presenter;

    public ListResultHandler(AppointmentsFragment appointmentsFragment) {
        this.presenter = appointmentsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiResult2 apiResult2 = (ApiResult2) obj;
        boolean isSuccess = apiResult2 instanceof ApiResult2.Success;
        AppointmentsFragment appointmentsFragment = this.presenter;
        if (isSuccess) {
            // Success data is cast to a raw List without checking element types.
            appointmentsFragment.handleAppointments((List) ((ApiResult2.Success) apiResult2).data);
        } else if (apiResult2 instanceof ApiResult2.Failure) {
            Exception exc = ((ApiResult2.Failure) apiResult2).cause;
            appointmentsFragment.getClass();
            // An auth failure passes null to handleAppointments instead of showing an error.
            if (exc instanceof AuthException) {
                appointmentsFragment.handleAppointments((List) null);
            } else if (exc instanceof ErableException) {
                ErableException erableException = (ErableException) exc;
                // Erable failures show their own user message and sub-message.
                appointmentsFragment.showError(erableException.getUserMessage(), erableException.getUserSubMessage());
            } else if (exc instanceof OfflineException) {
                // Offline failures show the error with both texts null. Any other cause type, and
                // any result that is neither Success nor Failure, leaves the screen unchanged and
                // still returns Unit.
                appointmentsFragment.showError((String) null, (String) null);
            }
        }
        return Unit.INSTANCE;
    }
}
