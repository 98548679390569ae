/*
 * Binds the was_passkey_manage_deactivation_fragment layout, whose ConstraintLayout root holds a
 * FragmentContainerView under nav_deactivation_passkey and an included toolbar under
 * nav_wassup_toolbar. bind checks the container first, then the toolbar, and wraps the toolbar in
 * an AppBarToolbarBinding. If either view is absent, it throws a NullPointerException naming the
 * missing ID. inflate only inflates the layout and forwards to bind.
 */
package com.orange.authentication.manager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

public final class PasskeyManageDeactivationBinding implements ViewBinding {
    public final FragmentContainerView navDeactivationPasskey;
    public final AppBarToolbarBinding navWassupToolbar;
    private final ConstraintLayout rootView;
    private PasskeyManageDeactivationBinding(ConstraintLayout rootView, FragmentContainerView navHost, AppBarToolbarBinding toolbar) {
        this.rootView = rootView;
        this.navDeactivationPasskey = navHost;
        this.navWassupToolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The layout is inflated unattached and added by hand only when attachToParent is true, so
     * with a null parent that flag must stay false.
     */
    public static PasskeyManageDeactivationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.was_passkey_manage_deactivation_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static PasskeyManageDeactivationBinding bind(View rootView) {
        FragmentContainerView navDeactivationPasskey = (FragmentContainerView) ViewBindings.findChildViewById(rootView, R.id.nav_deactivation_passkey);
        if (navDeactivationPasskey != null) {
            // The toolbar is fetched as a plain View because its binding class, not a cast, turns
            // it into typed fields.
            View wasWassupToolbar = ViewBindings.findChildViewById(rootView, R.id.nav_wassup_toolbar);
            if (wasWassupToolbar != null) {
                AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(wasWassupToolbar);
                return new PasskeyManageDeactivationBinding((ConstraintLayout) rootView, navDeactivationPasskey, toolbar);
            }
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.nav_wassup_toolbar)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.nav_deactivation_passkey)));
    }
}
