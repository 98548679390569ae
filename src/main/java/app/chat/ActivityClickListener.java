/*
 * Click listener whose mode picks one of two actions on target: with mode 0 it closes the keyboard
 * and goes back in an Activity, and with any other mode it forwards the click to a fragment's
 * no-contract box.
 */
package app.chat;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import android.app.Activity;

import app.family.contracts.FamilyMemberContractsFragment;

public final class ActivityClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public ActivityClickListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        // Mode 0 needs target to be an Activity; any other mode needs a
        // FamilyMemberContractsFragment, and a mismatched target throws ClassCastException at the
        // cast.
        switch (this.mode) {
            case 0:
                // The soft keyboard is hidden for the clicked view's window before onBackPressed,
                // with flags 0.
                Activity conversationActivity = (Activity) obj;
                ((InputMethodManager) conversationActivity.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
                conversationActivity.onBackPressed();
                return;
            default:
                View noContractBox = ((FamilyMemberContractsFragment) obj).getNoContractBox();
                // With no box the click is dropped.
                if (noContractBox != null) {
                    noContractBox.performClick();
                    return;
                }
                return;
        }
    }
}
