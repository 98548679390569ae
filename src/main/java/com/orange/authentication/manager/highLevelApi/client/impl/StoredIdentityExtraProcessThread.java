/*
 * Runs the configured extra process on its own thread after a silent sign-in with a stored
 * identity succeeds, so the sign-in callback does not wait for it. run creates a listener bound to
 * this thread, and that listener reads listener and sessionIdentity back from these fields when
 * the extra process reports.
 */
package com.orange.authentication.manager.highLevelApi.client.impl;

import com.orange.authentication.manager.SessionIdentity;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiExtraProcess;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener;

class StoredIdentityExtraProcessThread extends Thread {
    final ClientAuthenticationApiExtraProcess extraProcess;
    final ClientAuthenticationApiImplTwoScreen screen;
    final ClientAuthenticationApiListener listener;
    final SessionIdentity sessionIdentity;

    public StoredIdentityExtraProcessThread(ClientAuthenticationApiImplTwoScreen screen, ClientAuthenticationApiListener listener, SessionIdentity sessionIdentity, ClientAuthenticationApiExtraProcess extraProcess) {
        this.screen = screen;
        this.listener = listener;
        this.sessionIdentity = sessionIdentity;
        this.extraProcess = extraProcess;
    }

    @Override
    public void run() {
        StoredIdentityExtraProcessListener extraProcessListener = new StoredIdentityExtraProcessListener(this);
        // The extra process decides which thread reports its result. The API listener hears about
        // it only through extraProcessListener.
        extraProcess.runExtraProcessOnAuthenticationSuccess(extraProcessListener);
    }
}
