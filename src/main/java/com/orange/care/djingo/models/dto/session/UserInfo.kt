/*
 * Holds the public keys of a user and of their selected contract; both start null.
 */
package com.orange.care.djingo.models.dto.session

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class UserInfo(
    var publicKey: String? = null,
    var selectedContractPublicKey: String? = null
) : java.io.Serializable
