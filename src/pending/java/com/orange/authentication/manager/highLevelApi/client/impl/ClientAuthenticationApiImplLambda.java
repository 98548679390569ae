/*
 * Serves as one Function1 class for two callbacks, chosen by kind. Kind 0 sends an
 * SsoAuthenticateError to the silent sign-in error handler, using target as the listener. Any
 * other kind treats target as a Function1 and passes it, together with the clicked View, to
 * SafeClickListenerKt.invokeSafeClick.
 */
package com.orange.authentication.manager.highLevelApi.client.impl;

import android.view.View;

import com.orange.authentication.manager.SsoAuthenticateError;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener;
import com.orange.ob1.utils.SafeClickListenerKt;

import kotlin.jvm.functions.Function1;

public final class ClientAuthenticationApiImplLambda implements Function1 {
    public final int kind;
    public final Object target;

    public ClientAuthenticationApiImplLambda(Object p1, int kind) {
        this.kind = kind;
        this.target = p1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                // Here target must be a ClientAuthenticationApiListener and p0 an
                // SsoAuthenticateError.
                return ClientAuthenticationApiImplTwoScreen.signInSilentlyErrorCallback((ClientAuthenticationApiListener) this.target, (SsoAuthenticateError) p0);
            default:
                // Any kind other than 0 reaches this branch, so target must be a Function1 and p0
                // a View, or the casts fail.
                Function1 callback = (Function1) this.target;
                return SafeClickListenerKt.invokeSafeClick((View) p0, callback);
        }
    }
}
