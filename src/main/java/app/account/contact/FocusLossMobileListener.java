/*
 * Calls the fragment's isMobileValid check when the watched field loses focus. Any result is not
 * used here, and gaining focus triggers nothing.
 */
package app.account.contact;

import android.view.View;

public final class FocusLossMobileListener implements View.OnFocusChangeListener {
    public final ModifyContactFragment presenter;

    public FocusLossMobileListener(ModifyContactFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            this.presenter.isMobileValid();
        }
    }
}
