/*
 * Adapts a one-argument Kotlin callback that carries a LoginError into the static mobile-connect
 * error handler, supplying the two strings and the listener captured at construction.
 */
package com.orange.authentication.manager.highLevelApi.client.impl;

import com.orange.authentication.manager.LoginError;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiMobileConnectListener;

import kotlin.jvm.functions.Function1;

public final class AuthenticationResultHandler implements Function1 {
    public final ClientAuthenticationApiMobileConnectListener listener;
    public final String firstValue;
    public final String secondValue;

    public AuthenticationResultHandler(String p1, String p2, ClientAuthenticationApiMobileConnectListener p3) {
        this.listener = p3;
        this.firstValue = p1;
        this.secondValue = p2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        // The constructor's p1 becomes firstValue and p2 becomes secondValue, and they are
        // forwarded in that same order, so reordering the constructor arguments changes which
        // string the handler receives as msisdn.
        String msisdn = this.secondValue;
        // An argument that is not a LoginError, other than null, makes this cast throw
        // ClassCastException.
        LoginError error = (LoginError) p0;
        return ClientAuthenticationApiImplTwoScreen.mobileConnectRequestErrorCallback(this.listener, this.firstValue, msisdn, error);
    }
}
