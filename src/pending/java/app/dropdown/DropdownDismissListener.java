package app.dropdown;

import android.widget.AutoCompleteTextView;

import com.orange.care.equipment.ui.dropdown.ZenlaniaDropdown;

import app.util5.AppUtils;

import s70.f_2;
import s70.h0_2;
import s70.x0_2;

import x70.r_2;

public final class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final ZenlaniaDropdown dropdown;

    public DropdownDismissListener(ZenlaniaDropdown dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public final void onDismiss() {
        ZenlaniaDropdown dropdown = this.dropdown;
        // Marks a recent dismiss, so that the tap which caused it does not reopen the list at once
        // in the click listener.
        dropdown.possibleDismissClick = true;
        dropdown.hasFocus = false;
        int flag = AppUtils.stableFlag;
        // The chevron points down again before the style is refreshed.
        AppUtils.setChevronDown(dropdown.imgChevron, true);
        dropdown.autoCompleteTextView.setFocusable(false);
        dropdown.autoCompleteTextView.setFocusableInTouchMode(false);
        dropdown.refreshStyle();
        z70.c_2 dispatcher = x0_2.a;
        f_2.c(h0_2.a(r_2.a), null, null, new ZenlaniaDropdown.DismissDelayCoroutine(dropdown, null), 3);
    }
}
