/*
 * Runs the configured extra process on its own thread after a silent sign-in with the last
 * identity succeeds, so the sign-in callback does not wait for it. run creates a listener bound to
 * this thread, and that listener reads listener and sessionIdentity back from these fields when
 * the extra process reports.
 */
package com.orange.authentication.manager.highLevelApi.client.impl;

import com.orange.authentication.manager.SessionIdentity;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiExtraProcess;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener;

class LastIdentityExtraProcessThread extends Thread {
    public LastIdentityExtraProcessThread(ClientAuthenticationApiImplTwoScreen screen, ClientAuthenticationApiListener listener, SessionIdentity sessionIdentity, ClientAuthenticationApiExtraProcess extraProcess) {
        this.screen = screen;
        this.listener = listener;
        this.sessionIdentity = sessionIdentity;
        this.extraProcess = extraProcess;
    }

    final ClientAuthenticationApiImplTwoScreen screen;
    final ClientAuthenticationApiListener listener;
    final SessionIdentity sessionIdentity;
    final ClientAuthenticationApiExtraProcess extraProcess;

    @Override
    public void run() {
        LastIdentityExtraProcessListener extraProcessListener = new LastIdentityExtraProcessListener(this);
        // The extra process decides which thread reports its result. The API listener hears about
        // it only through extraProcessListener.
        extraProcess.runExtraProcessOnAuthenticationSuccess(extraProcessListener);
    }
}
