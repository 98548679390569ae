/*
 * Hides the soft keyboard for an activity. With a focused view, it asks InputMethodManager to hide
 * input for that view's window; otherwise it sets the window's soft input mode. A null activity
 * does nothing.
 */
package app.audio;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

public final class DialogHelper {
    public static void hideKeyboard(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            activity.getWindow().setSoftInputMode(2);
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
    }
}
