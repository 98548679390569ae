/*
 * Delegates each window-insets dispatch to AuthConfirmActivity.applyInsets and returns its result
 * unchanged, so that method decides whether the insets are consumed or passed on.
 */
package com.orange.authentication.manager.confirm;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class AuthConfirmInsetsListener implements OnApplyWindowInsetsListener {
    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return AuthConfirmActivity.applyInsets(view, insets);
    }
}
