/*
 * Runs the fragment's landline validation each time the watched field loses focus, so the check
 * happens only after the user leaves the field.
 */
package app.account.contact;

import android.view.View;

public final class FocusLossEditLandlineListener implements View.OnFocusChangeListener {
    public final ContactEditFragment presenter;

    public FocusLossEditLandlineListener(ContactEditFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            this.presenter.validateLandline();
        }
    }
}
