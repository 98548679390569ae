/*
 * Adapts a one-argument Kotlin callback to the static success handler in
 * ClientAuthenticationApiImplTwoScreen. The listener and identity are bound at construction, so
 * the caller only supplies the AuthenticationMeansSettings when invoking it.
 */
package com.orange.authentication.manager.highLevelApi.client.impl;

import com.orange.authentication.lowLevelApi.api.AuthenticationMeansListener;
import com.orange.authentication.lowLevelApi.api.AuthenticationMeansSettings;
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity;

import kotlin.jvm.functions.Function1;

public final class AuthenticationMeansSettingsHandler implements Function1 {
    public final AuthenticationMeansListener listener;
    public final LowLevelAuthenticationIdentity identity;

    public AuthenticationMeansSettingsHandler(LowLevelAuthenticationIdentity p1, AuthenticationMeansListener p2) {
        this.listener = p2;
        this.identity = p1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        LowLevelAuthenticationIdentity identity = this.identity;
        // The cast is unchecked: null passes through, but any other type than
        // AuthenticationMeansSettings throws ClassCastException.
        AuthenticationMeansSettings settings = (AuthenticationMeansSettings) p0;
        // Whatever the static handler returns becomes the result of invoke.
        return ClientAuthenticationApiImplTwoScreen.authenticationMeansSuccessCallback(this.listener, identity, settings);
    }
}
