/*
 * Routes clicks by an action code fixed at construction. Code 0 casts the target to
 * OtbConsentBFragment and opens its vendor preferences. Any other code casts the target to wj_2
 * and passes it with the clicked view to wj_2.G.
 */
package com.orange.essentials.otb.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import io.didomi.sdk.wj_2;

public final class OtbConsentBClickListener implements View.OnClickListener {
    public final int action;
    public final Fragment target;

    /**
     * The fragment must fit the cast chosen by the action code, or onClick fails with
     * ClassCastException.
     */
    public OtbConsentBClickListener(Fragment fragment, int i) {
        this.action = i;
        this.target = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                OtbConsentBFragment.openVendorPreferences((OtbConsentBFragment) this.target, view);
                return;
            default:
                wj_2.G((wj_2) this.target, view);
                return;
        }
    }
}
