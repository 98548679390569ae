/*
 * Reacts to each restrictions API result for an AsterModifyFragment. A success schedules applying
 * the new data after 250 ms, but only if the view model's current result is also a success. A
 * failure schedules a permanent-restrictions update, and an empty result puts the switch list into
 * its loading state.
 */
package parentalcontrol;

import android.view.View;

import com.orange.care.mlb.model.InternetRestrictions;
import com.orange.ob1.ui.Ob1SwitchList;

import app.appointment.model.ApiResult2;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RestrictionsObserver implements Function1 {
    public RestrictionsObserver(AsterModifyFragment asterModifyFragment) {
        this.fragment = asterModifyFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiResult2 result = (ApiResult2) obj;
        if (result instanceof ApiResult2.Success) {
            InternetRestrictions internetRestrictions = (InternetRestrictions) ((ApiResult2.Success) result).data;
            AsterModifyViewModel viewModel = this.fragment.getViewModel();
            ApiResult2 currentResult = (ApiResult2) viewModel.restrictionsResult.getValue();
            // When the view model holds no successful result, the new data is dropped.
            if (currentResult != null && (currentResult instanceof ApiResult2.Success)) {
                View view = this.fragment.switchList;
                if (view != null) {
                    // Posting on the switch list delays the work by 250 ms, and the work is
                    // skipped entirely when the list is null.
                    view.postDelayed(new RestrictionsApplier(this.fragment, currentResult, internetRestrictions), 250L);
                }
            }
        } else if (result instanceof ApiResult2.Failure) {
            View view = this.fragment.switchList;
            if (view != null) {
                view.postDelayed(new PermanentRestrictionsUpdater(this.fragment), 250L);
            }
        } else if (result instanceof ApiResult2.Empty) {
            Ob1SwitchList ob1SwitchList = this.fragment.switchList;
            if (ob1SwitchList != null) {
                ob1SwitchList.showLoading(true);
            }
        } else {
            // Any other ApiResult2 subtype throws, mirroring an exhaustive Kotlin when.
            throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }

    public final AsterModifyFragment fragment;
}
