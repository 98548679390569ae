/*
 * Makes the dropdown's text field unfocusable whenever it loses focus. The click listener turns
 * focusability back on when it opens the list.
 */
package app.dropdown;

import android.view.View;

import com.orange.care.equipment.ui.dropdown.ZenlaniaDropdown;

public final class DropdownFocusListener implements View.OnFocusChangeListener {


    public final ZenlaniaDropdown dropdown;

    public DropdownFocusListener(ZenlaniaDropdown dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus needs no action here.
        if (hasFocus) {
            return;
        }

        ZenlaniaDropdown dropdown = this.dropdown;
        dropdown.autoCompleteTextView.setFocusable(false);
        dropdown.autoCompleteTextView.setFocusableInTouchMode(false);
    }
}
