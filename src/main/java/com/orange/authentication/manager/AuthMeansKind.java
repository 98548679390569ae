/*
 * Maps each of the three sign-in means kinds one to one onto the matching low-level API type.
 * Callers get the lower-layer value through toAuthenticationMeansType.
 */
package com.orange.authentication.manager;

import androidx.annotation.NonNull;

import com.orange.authentication.lowLevelApi.api.AuthenticationMeansType;

import kotlin.NoWhenBranchMatchedException;

public enum AuthMeansKind {
    MOBILE_CONNECT,
    PASSWORD,
    AOM;

    @NonNull
    public final AuthenticationMeansType toAuthenticationMeansType() {
        switch (this) {
            case MOBILE_CONNECT: {
                return AuthenticationMeansType.MOBILE_CONNECT;
            }

            case PASSWORD: {
                return AuthenticationMeansType.PASSWORD;
            }

            case AOM: {
                return AuthenticationMeansType.AOM;
            }
        }
        // Each constant returns from its own case, so this throw is reached only if a constant is
        // added without a matching case.
        throw new NoWhenBranchMatchedException();
    }
}
