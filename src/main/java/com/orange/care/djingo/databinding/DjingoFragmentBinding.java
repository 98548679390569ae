/*
 * Gives typed access to the views of the djingo_fragment layout: a ConstraintLayout root holding
 * one required ComposeView. Both inflate overloads funnel into bind, which looks up the
 * ComposeView by ID and throws if it is absent, so an instance never holds a null view.
 */
package com.orange.care.djingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.orange.care.djingo.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
public final class DjingoFragmentBinding implements ViewBinding {
    @NonNull
    public final ComposeView composeView;
    @NonNull
    private final ConstraintLayout rootView;

    private DjingoFragmentBinding(@NonNull ConstraintLayout rootView2, @NonNull ComposeView composeView2) {
        this.rootView = rootView2;
        this.composeView = composeView2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DjingoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and takes no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DjingoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the view by hand afterwards, so a true
        // attachToParent needs a non-null parent.
        View view = inflater.inflate(R.layout.djingo_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DjingoFragmentBinding bind(@NonNull View rootView2) {
        ComposeView composeView2 = (ComposeView) ViewBindings.findChildViewById(rootView2, R.id.composeView);
        if (composeView2 != null) {
            // Casting the root assumes bind is given the layout's ConstraintLayout root.
            return new DjingoFragmentBinding((ConstraintLayout) rootView2, composeView2);
        }
        String resourceName = rootView2.getResources().getResourceName(R.id.composeView);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
