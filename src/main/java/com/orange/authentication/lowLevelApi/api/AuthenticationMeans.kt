/*
 * Converts the authentication manager's AuthMeans into this API's AuthenticationMeans, copying
 * display name and priority unchanged.
 */
package com.orange.authentication.lowLevelApi.api

import com.orange.authentication.manager.AuthMeans
import com.orange.authentication.manager.AuthMeansKind

data class AuthenticationMeans(val type: AuthenticationMeansType, val displayName: String?, val priority: Int) {
    companion object {
        /**
         * One branch per AuthMeansKind, each mapping to the type of the same name; as an
         * exhaustive when expression, it stops compiling when a new kind is added until that kind
         * is mapped.
         */
        fun fromAuthMeans(mean: AuthMeans) = when (mean.type) {
            AuthMeansKind.MOBILE_CONNECT -> AuthenticationMeans(AuthenticationMeansType.MOBILE_CONNECT, mean.displayName, mean.priority)
            AuthMeansKind.PASSWORD -> AuthenticationMeans(AuthenticationMeansType.PASSWORD, mean.displayName, mean.priority)
            AuthMeansKind.AOM -> AuthenticationMeans(AuthenticationMeansType.AOM, mean.displayName, mean.priority)
        }
    }
}
