/*
 * Handles the family load result for a ProfileFragment. On Success and on every Failure it marks
 * the fragment ready and refreshes its profile view. A Failure also hides the profile block when
 * that view is found.
 */
package app.account.ui;

import android.view.View;

import app.family.ForbiddenException;
import app.appointment.model.ApiResult2;

import com.orange.care.family.model.Family;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Type 0 handles the family load for a ProfileFragment.
 */
public final class ResultHandler implements Function1 {
    // Selects which of the merged callbacks runs on the target.
    public final int type;
    public final Object target;

    public ResultHandler(Object state, int i) {
        this.type = i;
        this.target = state;
    }

    @Override
    public final Object invoke(Object obj) {
        // There is only a default branch, so any type value runs this code, and the target must be
        // a ProfileFragment.
        switch (this.type) {
            default: {
                ProfileFragment fragment = (ProfileFragment) this.target;
                ApiResult2<?> result = (ApiResult2<?>) obj;
                if (result instanceof ApiResult2.Success) {
                    Family family = (Family) ((ApiResult2.Success<?>) result).data;
                    // isReady is set before updateProfileView, so the refresh runs with the flag
                    // already true.
                    fragment.isReady = true;
                    fragment.updateProfileView();
                } else if (result instanceof ApiResult2.Failure) {
                    // code can be null. Null or any code but 403 takes the first branch, for
                    // example 500; 403 takes the second.
                    Integer code = ((ApiResult2.Failure) result).code;
                    // The profile block is hidden whenever the family could not be loaded.
                    if (code == null || code.intValue() != 403) {
                        View view = fragment.requireView()
                                .findViewById(com.orange.mysosh.R.id.fragment_profile_rl_profile);
                        // findViewById returns null when the view is absent, and the visibility
                        // change is then skipped.
                        if (view != null) {
                            view.setVisibility(8);
                        }
                        fragment.isReady = true;
                        fragment.updateProfileView();
                    } else {
                        new ForbiddenException();
                        View view = fragment.requireView()
                                .findViewById(com.orange.mysosh.R.id.fragment_profile_rl_profile);
                        if (view != null) {
                            view.setVisibility(8);
                        }
                        fragment.isReady = true;
                        fragment.updateProfileView();
                    }
                }
                // A result that is neither Success nor Failure reaches here with nothing changed.
                return Unit.INSTANCE;
            }
        }
    }
}
