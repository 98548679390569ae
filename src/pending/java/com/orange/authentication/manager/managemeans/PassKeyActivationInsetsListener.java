/*
 * Forwards window-insets dispatches to PassKeyManageActivationFragment.onApplyWindowInsets, and
 * also holds a static string-building helper that is unrelated to insets.
 */
package com.orange.authentication.manager.managemeans;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class PassKeyActivationInsetsListener implements OnApplyWindowInsetsListener {
    // Appends the value and the suffix, then returns the whole builder content
    public static String appendToBuilder(StringBuilder builder, float value, String suffix) {
        // The builder is changed in place, so repeated calls accumulate; for example, 1.5f with
        // suffix "dp" on an empty builder yields "1.5dp".
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return PassKeyManageActivationFragment.onApplyWindowInsets(view, insets);
    }
}
