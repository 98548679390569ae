/*
 * Reacts to the result of a schedule request for WifiSettingsFragment. On Success it refreshes the
 * schedule display through updateScheduleState. On Failure it stops the planning switch's loading
 * indicator, rearms its click handler and shows an error whose texts come from an ErableException
 * cause. Results that are neither Success nor Failure change nothing, and Unit is returned in
 * every case.
 */
package app.standby;

import standby.WifiSettingsFragment;
import app.appointment.model.ApiResult2;
import app.billing.ErableException;

import com.orange.ob1.ui.Ob1CheckableItemList;
import com.orange.ob1.ui.Ob1SwitchList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ErrorStateObserver implements Function1 {
    public final WifiSettingsFragment viewModel;

    public ErrorStateObserver(WifiSettingsFragment wifiSettingsFragment) {
        this.viewModel = wifiSettingsFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object apiResult2) {
        // The cast throws ClassCastException if the observed value is not an ApiResult2.
        ApiResult2 result = (ApiResult2) apiResult2;
        boolean z = result instanceof ApiResult2.Success;
        WifiSettingsFragment wifiSettingsFragment = this.viewModel;
        if (z) {
            wifiSettingsFragment.updateScheduleState();
        } else if (result instanceof ApiResult2.Failure) {
            Exception cause = ((ApiResult2.Failure) result).cause;
            Ob1SwitchList ob1SwitchList = wifiSettingsFragment.getPlanningSwitch();
            // The planning switch may be null, so each use of it is guarded separately.
            if (ob1SwitchList != null) {
                ob1SwitchList.showLoading(false);
            }
            // After a failure the planning switch gets a ScheduleRetryClickListener, so the next tap
            // calls onScheduleToggled again.
            Ob1CheckableItemList ob1CheckableItemList = wifiSettingsFragment.getPlanningSwitch();
            if (ob1CheckableItemList != null) {
                ob1CheckableItemList.setOnClickListener(new ScheduleRetryClickListener(wifiSettingsFragment));
            }
            // A cause of any other exception type, or a null cause, passes null for both the
            // message and the sub-message.
            wifiSettingsFragment.showError(cause instanceof ErableException ? ((ErableException) cause).getUserMessage() : null, cause instanceof ErableException ? ((ErableException) cause).getUserSubMessage() : null);
        }
        return Unit.INSTANCE;
    }
}
