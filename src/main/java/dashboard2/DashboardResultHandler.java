/*
 * Receives each emitted ApiResult2 and passes terminal outcomes to the DashboardActivity it was
 * built with. It returns Unit to satisfy the Kotlin Function1 contract.
 */
package dashboard2;

import app.appointment.model.ApiResult2;

import com.orange.care.dashboard.ui.DashboardActivity;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Routes an ApiResult2 to the activity: Empty and Loading are ignored, while Success and Failure call the
 * matching callback.
 */
public final class DashboardResultHandler implements Function1 {
    public final DashboardActivity activity;

    public DashboardResultHandler(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any non-ApiResult2 argument fails this cast with ClassCastException. A null argument
        // passes the cast.
        ApiResult2 result = (ApiResult2) obj;
        DashboardActivity thisActivity = activity;
        String i = DashboardActivity.lastAction;

        if (!(result instanceof ApiResult2.Empty) && !(result instanceof ApiResult2.Loading)) {
            if (result instanceof ApiResult2.Success) {
                thisActivity.onSuccess();
            } else if (result instanceof ApiResult2.Failure) {
                // The Failure's cause field is handed to onError as is.
                thisActivity.onError(((ApiResult2.Failure) result).cause);
            } else {
                // Any ApiResult2 subtype other than the four checked ends here. So does a null
                // argument: every instanceof test is false for null, so it passes the outer check
                // and matches neither inner one.
                throw new NoWhenBranchMatchedException();
            }
        }
        return Unit.INSTANCE;
    }
}
