/*
 * Forwards a back gesture from the platform to the static
 * ManageMeansActivity.onBackInvokedCallback handler, passing along the activity that was captured
 * at construction.
 */
package com.orange.authentication.manager.managemeans;

import android.window.OnBackInvokedCallback;

public final class ManageMeansBackCallback implements OnBackInvokedCallback {
    public final ManageMeansActivity activity;

    public ManageMeansBackCallback(ManageMeansActivity manageMeansActivity) {
        this.activity = manageMeansActivity;
    }

    public final void onBackInvoked() {
        ManageMeansActivity.onBackInvokedCallback(this.activity);
    }
}
