/*
 * Delegates each window-insets dispatch to ManageMeansActivity.onApplyWindowInsets and returns its
 * result unchanged, so inset consumption is decided there.
 */
package com.orange.authentication.manager.managemeans;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class ManageMeansInsetsListener implements OnApplyWindowInsetsListener {
    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return ManageMeansActivity.onApplyWindowInsets(view, insets);
    }
}
