/*
 * Applies a homelan schedule result to StandbyFragment. On Success it reads the current
 * ScheduleValue from the fragment's homelan manager and hands it to updateScheduleState 250 ms
 * later through the planning switch's postDelayed. On Failure it stops the switch's loading
 * indicator and attaches a ClickListener, so the next tap calls togglePlanning again.
 */
package app.standby;

import android.view.View;

import app.appointment.model.ApiResult2;

import com.orange.care.mlb.model.ScheduleValue;
import com.orange.ob1.ui.Ob1CheckableItemList;
import com.orange.ob1.ui.Ob1SwitchList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HomelanStateObserver implements Function1 {
    public final StandbyFragment viewModel;

    public HomelanStateObserver(StandbyFragment standbyFragment) {
        this.viewModel = standbyFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object apiResult2) {
        ApiResult2 result = (ApiResult2) apiResult2;
        boolean z = result instanceof ApiResult2.Success;
        final StandbyFragment standbyFragment = this.viewModel;
        if (z) {
            // The value comes from the manager, not from the Success payload; when it is null no
            // update is scheduled.
            final ScheduleValue scheduleValue = standbyFragment.getHomelanVm().getHomelanManager().getScheduleValue();
            if (scheduleValue != null) {
                scheduleValue.getEnable();
                View view = standbyFragment.getPlanningSwitchList();
                if (view != null) {
                    // The delayed update is posted only if the planning switch exists at this
                    // moment, and scheduleValue is captured now, so later changes in the manager
                    // are not seen by the runnable.
                    view.postDelayed(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            standbyFragment.updateScheduleState(scheduleValue);
                        }
                    }, 250L);
                }
            }
        } else if (result instanceof ApiResult2.Failure) {
            Ob1SwitchList ob1SwitchList = standbyFragment.getPlanningSwitchList();
            if (ob1SwitchList != null) {
                ob1SwitchList.showLoading(false);
            }
            Ob1CheckableItemList ob1CheckableItemList = standbyFragment.getPlanningSwitchList();
            if (ob1CheckableItemList != null) {
                ob1CheckableItemList.setOnClickListener(new ClickListener(standbyFragment));
            }
        }
        return Unit.INSTANCE;
    }
}
