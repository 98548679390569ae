/*
 * Adapts two callbacks to a one-argument function, and caseIndex chooses the body. Case 0 ignores
 * its argument and clears focus through the wrapped FocusManager, passing false so focus is not
 * forced off. Other indexes handle the identification ApiResult2 of a ProfileFragment. Both
 * Success and Failure mark identification as loaded and refresh the loading state, and Failure
 * first hides the name TextView.
 */
package com.orange.ob1.compose.components;

import android.view.View;
import android.widget.TextView;

import com.orange.mysosh.R;

import androidx.compose.ui.focus.FocusManager;
import app.account.ui.ProfileFragment;
import app.appointment.model.ApiResult2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextInputOrIdentificationHandler implements Function1 {
    // Selects which of the merged lambda bodies runs.
    public final int caseIndex;
    /**
     * Holds a FocusManager for case 0 and a ProfileFragment for any other index.
     */
    public final Object target;

    public TextInputOrIdentificationHandler(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.caseIndex) {
            case 0:
                // the keyboard "done" action of TextInputKt: value is the keyboard action scope
                ((FocusManager) this.target).clearFocus(false);
                return Unit.INSTANCE;
            default:
                {
                    ProfileFragment fragment = (ProfileFragment) this.target;
                    ApiResult2 result = (ApiResult2) value;
                    if (result instanceof ApiResult2.Success) {
                        fragment.identificationLoaded = true;
                        fragment.updateLoadingState();
                    } else if (result instanceof ApiResult2.Failure) {
                        // Without identification data the name field stays hidden.
                        View view = fragment.getView();
                        if (view != null) {
                            TextView nameView = (TextView) view.findViewById(R.id.fragment_profile_tv_name);
                            if (nameView != null) {
                                nameView.setVisibility(View.GONE);
                            }
                        }
                        // The flag is set whichever branch runs, so the loading state counts
                        // identification as finished even when the fetch failed.
                        fragment.identificationLoaded = true;
                        fragment.updateLoadingState();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
