/*
 * Routes clicks by an action code set at construction. Code 0 treats the target as an
 * OtbConsentDFragment and opens its vendor preferences. Every other code treats it as an x0_2 and
 * calls x0_2.h with the clicked view.
 */
package com.orange.essentials.otb.ui;

import android.view.View;

import io.didomi.sdk.x0_2;

public final class OtbConsentDClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * The target is untyped, so the action code alone decides the cast; a mismatched pair fails
     * only when clicked.
     */
    public OtbConsentDClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                OtbConsentDFragment.openVendorPreferences((OtbConsentDFragment) this.target, view);
                return;
            default:
                x0_2.h((x0_2) this.target, view);
                return;
        }
    }
}
