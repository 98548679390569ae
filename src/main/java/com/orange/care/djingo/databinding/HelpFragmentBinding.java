/*
 * Typed view holder for the help_fragment layout, whose ConstraintLayout root contains the
 * required ComposeView helpCV. The inflate overloads inflate the layout and defer to bind, which
 * finds helpCV by ID and throws when it is missing, so callers never see a null field.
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
public final class HelpFragmentBinding implements ViewBinding {
    @NonNull
    public final ComposeView helpCV;
    @NonNull
    private final ConstraintLayout rootView;

    private HelpFragmentBinding(@NonNull ConstraintLayout rootView2, @NonNull ComposeView helpCV2) {
        this.rootView = rootView2;
        this.helpCV = helpCV2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HelpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HelpFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the parent shape the layout params, while
        // attaching stays under attachToParent's control.
        View view = inflater.inflate(R.layout.help_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static HelpFragmentBinding bind(@NonNull View rootView2) {
        ComposeView helpCV2 = (ComposeView) ViewBindings.findChildViewById(rootView2, R.id.helpCV);
        if (helpCV2 != null) {
            // The root is cast to ConstraintLayout, so binding a root of any other type throws.
            return new HelpFragmentBinding((ConstraintLayout) rootView2, helpCV2);
        }
        // The missing view is reported by its resource name in the NullPointerException message.
        String resourceName = rootView2.getResources().getResourceName(R.id.helpCV);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
