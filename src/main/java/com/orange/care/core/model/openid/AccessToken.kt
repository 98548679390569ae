/*
 * Serializable holder for token response fields; the expiry and tokenType properties read and
 * write the private backing fields.
 */
package com.orange.care.core.model.openid

import kotlinx.serialization.Serializable
import java.util.Locale

@Serializable
data class AccessToken(
        var authorizationKey: String? = null,
        private var accessToken: String? = null,
        private var token_type: String? = null,
        private var expires_in: Int? = null,
        private var refreshToken: String? = null,
        private var scope: String? = null,
        private var clientID: String? = null,
        private var clientSecret: String? = null
) {

    /**
     * Reading this throws a NullPointerException while expires_in is null.
     */
    var expiry: Int
        get() = expires_in!!
        set(expiry) {
            this.expires_in = expiry
        }

    // Capitalizes the first letter of the stored token type before returning it
    var tokenType: String?
        get() {
            // Requires a non-null, non-empty token_type, or indexing the first character throws.
            if (!Character.isUpperCase(this.token_type!![0])) {
                // Writes back into the field, so "bearer" becomes "Bearer" for this and later
                // reads.
                token_type = Character.toString(this.token_type!![0]).uppercase(Locale.ROOT) + this.token_type!!.substring(1)
            }
            return token_type
        }
        set(tokenType) {
            this.token_type = tokenType
        }
}
