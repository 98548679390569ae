/*
 * Lets one click-listener class serve two unrelated handlers: kind chooses between a
 * FirstConnectionFragment handler and an Ob1SearchBar handler. The group and target fields are
 * stored untyped and then cast to whatever the chosen handler expects.
 */
package com.orange.authentication.manager.firstconnection;

import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.orange.ob1.ui.Ob1SearchBar;

public final class FirstConnectionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final ViewGroup group;

    public FirstConnectionClickListener(ViewGroup group, Object p1, int kind) {
        this.kind = kind;
        this.group = group;
        this.target = p1;
    }

    // kind selects which of the shared click handlers runs
    @Override // android.view.View.OnClickListener
    public final void onClick(View p0) {
        switch (this.kind) {
            case 0:
                // For kind 0, group must be a ConstraintLayout and target a
                // FirstConnectionFragment, or the casts throw ClassCastException.
                FirstConnectionFragment.onInternetRootClick((ConstraintLayout) this.group, (FirstConnectionFragment) this.target, p0);
                return;
            // Every kind other than 0 lands here, so group must be an Ob1SearchBar and target a
            // SpannableString.
            default:
                Ob1SearchBar.onSpannableTextClick((Ob1SearchBar) this.group, (SpannableString) this.target, p0);
                return;
        }
    }
}
