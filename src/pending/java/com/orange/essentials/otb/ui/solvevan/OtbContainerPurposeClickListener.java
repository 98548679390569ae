/*
 * Carries two untyped values whose meaning depends on the action code, then passes both with the
 * clicked view to a static handler. With code 0, first is a View and second the
 * OtbContainerFragment, sent to onPurposeClick. With any other code, first is a za_2 and second an
 * InternalPurpose, sent to za_2.I.
 */
package com.orange.essentials.otb.ui.solvevan;

import android.view.View;

import io.didomi.sdk.models.InternalPurpose;
import io.didomi.sdk.za_2;

public final class OtbContainerPurposeClickListener implements View.OnClickListener {
    public final int action;
    public final Object first;
    public final Object second;

    /**
     * Argument order differs from the other listeners: the action code comes first, and both
     * objects must match the casts that code selects.
     */
    public OtbContainerPurposeClickListener(int i, Object obj, Object obj2) {
        this.action = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                OtbContainerFragment.onPurposeClick((View) this.first, (OtbContainerFragment) this.second, view);
                return;
            default:
                za_2.I((za_2) this.first, (InternalPurpose) this.second, view);
                return;
        }
    }
}
