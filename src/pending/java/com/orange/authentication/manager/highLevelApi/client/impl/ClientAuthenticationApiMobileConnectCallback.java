/*
 * Adapts a two-argument Kotlin callback into the static availability handler, forwarding a Boolean
 * and a String together with the two strings and the listener captured at construction.
 */
package com.orange.authentication.manager.highLevelApi.client.impl;

import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiMobileConnectListener;

import kotlin.jvm.functions.Function2;

public final class ClientAuthenticationApiMobileConnectCallback implements Function2 {
    public final ClientAuthenticationApiMobileConnectListener listener;
    public final String firstValue;
    public final String secondValue;

    public ClientAuthenticationApiMobileConnectCallback(String p1, String p2, ClientAuthenticationApiMobileConnectListener p3) {
        this.listener = p3;
        this.firstValue = p1;
        this.secondValue = p2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        // Both casts are unchecked and nothing is unboxed here, so a null Boolean reaches the
        // handler as null; wrong types throw ClassCastException.
        Boolean available = (Boolean) p0;
        String secondError = (String) p1;
        // The captured strings go first in constructor order, followed by the two invoke
        // arguments.
        return ClientAuthenticationApiImplTwoScreen.mobileConnectAvailabilityCallback(this.listener, this.firstValue, this.secondValue, available, secondError);
    }
}
