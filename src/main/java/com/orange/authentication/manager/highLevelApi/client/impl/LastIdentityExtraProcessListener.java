/*
 * Passes the result of the extra process run after a silent sign-in with the last identity on to
 * the API listener held by its thread. Success reports the identity's given login, and failure
 * passes the extra process's error text through unchanged.
 */
package com.orange.authentication.manager.highLevelApi.client.impl;

import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiExtraProcessListener;

import org.jetbrains.annotations.NotNull;

class LastIdentityExtraProcessListener implements ClientAuthenticationApiExtraProcessListener {
    public LastIdentityExtraProcessListener(LastIdentityExtraProcessThread thread) {
        this.thread = thread;
    }

    /**
     * Listener and identity are read through this thread each time a result is reported.
     */
    final LastIdentityExtraProcessThread thread;

    @Override
    public void onExtraProcessSuccess() {
        // Nothing is reported when the caller gave no listener.
        if (thread.listener != null) thread.listener.OnAuthenticationSuccess(thread.sessionIdentity.getLogin().getGivenLogin());
    }

    @Override
    public void onExtraProcessFail(@NotNull String error) {
        if (thread.listener != null) thread.listener.OnAuthenticationError(error);
    }
}
