/*
 * Handles the dropdown list closing. It marks the dropdown unfocused, flags the next click as a
 * possible dismiss click, turns the chevron back and makes the text field unfocusable. It then
 * restyles the dropdown and launches dismissDelay in a coroutine on the main dispatcher.
 */
package app.dropdown;

import android.widget.AutoCompleteTextView;

import com.orange.care.equipment.ui.dropdown.ZenlaniaDropdown;

import app.util5.AppUtils;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final ZenlaniaDropdown dropdown;

    public DropdownDismissListener(ZenlaniaDropdown dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public final void onDismiss() {
        ZenlaniaDropdown dropdown = this.dropdown;
        dropdown.possibleDismissClick = true;
        dropdown.hasFocus = false;
        AppUtils.INSTANCE.rotateArrow(dropdown.imgChevron, true);
        dropdown.autoCompleteTextView.setFocusable(false);
        dropdown.autoCompleteTextView.setFocusableInTouchMode(false);
        dropdown.refreshStyle();
        // A new scope is created for each dismiss and the returned Job is not kept. The coroutine
        // starts with the default start mode.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> dropdown.dismissDelay(continuation));
    }
}
