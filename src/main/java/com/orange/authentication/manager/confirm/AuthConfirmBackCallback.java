/*
 * Forwards a back gesture from the platform to the static AuthConfirmActivity.onBackInvoked
 * handler, passing along the activity that was captured when the callback was built.
 */
package com.orange.authentication.manager.confirm;

import android.window.OnBackInvokedCallback;

public final class AuthConfirmBackCallback implements OnBackInvokedCallback {
    public final AuthConfirmActivity activity;

    public AuthConfirmBackCallback(AuthConfirmActivity authConfirmActivity) {
        this.activity = authConfirmActivity;
    }

    public final void onBackInvoked() {
        AuthConfirmActivity.onBackInvoked(this.activity);
    }
}
