/*
 * Binds the was_passkey_manage_activation_fragment layout: a ConstraintLayout root holding a
 * FragmentContainerView under nav_promotion_aom_host and an included toolbar under
 * nav_wassup_toolbar. inflate builds the tree and calls bind. bind finds both views, wraps the
 * toolbar view in its own AppBarToolbarBinding, and throws a NullPointerException naming the first
 * ID it cannot find.
 */
package com.orange.authentication.manager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

public final class PasskeyManageActivationBinding implements ViewBinding {
    public final FragmentContainerView navPromotionAomHost;
    /**
     * A nested binding built from the included toolbar's root view rather than a plain view; its
     * own bind runs inside this class's bind.
     */
    public final AppBarToolbarBinding navWassupToolbar;
    private final ConstraintLayout rootView;
    private PasskeyManageActivationBinding(ConstraintLayout rootView, FragmentContainerView navHost, AppBarToolbarBinding toolbar) {
        this.rootView = rootView;
        this.navPromotionAomHost = navHost;
        this.navWassupToolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static PasskeyManageActivationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.was_passkey_manage_activation_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static PasskeyManageActivationBinding bind(View rootView) {
        FragmentContainerView navPromotionAomHost = (FragmentContainerView) ViewBindings.findChildViewById(rootView, R.id.nav_promotion_aom_host);
        if (navPromotionAomHost != null) {
            View wasWassupToolbar = ViewBindings.findChildViewById(rootView, R.id.nav_wassup_toolbar);
            if (wasWassupToolbar != null) {
                // AppBarToolbarBinding.bind works on the toolbar view found above, and any
                // exception it throws propagates out of this bind even though both IDs in this
                // layout were found.
                AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(wasWassupToolbar);
                return new PasskeyManageActivationBinding((ConstraintLayout) rootView, navPromotionAomHost, toolbar);
            }
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.nav_wassup_toolbar)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.nav_promotion_aom_host)));
    }
}
