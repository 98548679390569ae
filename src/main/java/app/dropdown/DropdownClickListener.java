/*
 * Toggles a ZenlaniaDropdown's suggestion list on click. It opens the list and highlights the
 * entry for the current text when the dropdown is neither focused nor flagged as just dismissed;
 * otherwise it closes the list. It reads and then clears the possibleDismissClick flag that
 * DropdownDismissListener sets.
 */
package app.dropdown;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.orange.care.equipment.ui.dropdown.ZenlaniaDropdown;

import app.util5.AppUtils;

public final class DropdownClickListener implements View.OnClickListener {

    public final ZenlaniaDropdown dropdown;

    public DropdownClickListener(ZenlaniaDropdown dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public final void onClick(View view) {
        ZenlaniaDropdown dropdown = this.dropdown;
        // When possibleDismissClick is true, as the dismiss listener leaves it, the click takes
        // the else branch and does not reopen the list.
        if (!dropdown.hasFocus && !dropdown.possibleDismissClick) {
            dropdown.hasFocus = true;
            dropdown.autoCompleteTextView.setFocusable(true);
            dropdown.autoCompleteTextView.setFocusableInTouchMode(true);
            dropdown.autoCompleteTextView.requestFocus();
            AppUtils.INSTANCE.rotateArrow(dropdown.imgChevron, false);
            dropdown.autoCompleteTextView.showDropDown();
            AutoCompleteTextView autoCompleteTextView = dropdown.autoCompleteTextView;
            ArrayAdapter<String> arrayAdapter = dropdown.adapter;
            // ArrayAdapter.getPosition returns -1 when the text is not one of the items; with no
            // adapter, position 0 is used.
            autoCompleteTextView.setListSelection(arrayAdapter != null ? arrayAdapter.getPosition(autoCompleteTextView.getText().toString()) : 0);
            dropdown.refreshStyle();
        } else {
            dropdown.autoCompleteTextView.dismissDropDown();
        }
        // Cleared on every click, so only the first click after a dismiss is treated as a possible
        // dismiss click.
        dropdown.possibleDismissClick = false;
    }
}
