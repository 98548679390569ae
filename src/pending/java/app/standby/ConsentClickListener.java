/*
 * Click listener whose variant selects the action: variant 0 calls togglePlanning on a
 * StandbyFragment, and any other variant passes the target and clicked view to bc_2.H, so the
 * target must match the cast its variant uses.
 */
package app.standby;

import android.view.View;

import androidx.fragment.app.Fragment;

import io.didomi.sdk.bc_2;

public final class ConsentClickListener implements View.OnClickListener {
    public final int variant;
    public final Fragment target;

    public ConsentClickListener(Fragment fragment, int i) {
        this.variant = i;
        this.target = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                ((StandbyFragment) this.target).togglePlanning();
                return;
            default:
                bc_2.H((bc_2) this.target, view);
                return;
        }
    }
}
