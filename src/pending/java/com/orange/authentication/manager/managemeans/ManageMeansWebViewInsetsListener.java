/*
 * Delegates each window-insets dispatch to ManageMeansWebViewFragment.applyWindowInsets and
 * returns its result unchanged, so inset consumption is decided there.
 */
package com.orange.authentication.manager.managemeans;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class ManageMeansWebViewInsetsListener implements OnApplyWindowInsetsListener {
    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return ManageMeansWebViewFragment.applyWindowInsets(view, insets);
    }
}
