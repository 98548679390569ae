/*
 * Handles a standby value result for StandbyChangeFragment. On Success it applies the payload with
 * Boolean.FALSE as second argument before showing content; on Failure it only shows content, so
 * the screen leaves its loading state either way.
 */
package app.standby;

import app.appointment.model.ApiResult2;

import com.orange.care.mlb.model.StandbyValue;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StandbyStateObserver implements Function1 {
    public final StandbyChangeFragment viewModel;

    public StandbyStateObserver(StandbyChangeFragment standbyChangeFragment) {
        this.viewModel = standbyChangeFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object apiResult2) {
        ApiResult2 result = (ApiResult2) apiResult2;
        boolean z = result instanceof ApiResult2.Success;
        StandbyChangeFragment standbyChangeFragment = this.viewModel;
        if (z) {
            // The cast assumes the Success payload is a StandbyValue; any other payload type
            // throws ClassCastException.
            StandbyValue standbyValue = (StandbyValue) ((ApiResult2.Success) result).data;
            standbyChangeFragment.applyStandbyValue(standbyValue, Boolean.FALSE);
            standbyChangeFragment.setContentShown(true, true);
        } else if (result instanceof ApiResult2.Failure) {
            Exception cause = ((ApiResult2.Failure) result).cause;
            Objects.toString(cause);
            standbyChangeFragment.setContentShown(true, true);
        }
        return Unit.INSTANCE;
    }
}
