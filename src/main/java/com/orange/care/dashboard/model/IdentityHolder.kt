/*
 * Holds a user's identity data for kotlinx.serialization and Java serialization, with nested types
 * for the "@controls" action entries and the premium offer.
 */
package com.orange.care.dashboard.model

import com.orange.care.core.model.LinkMasonControl
import com.orange.care.core.model.MasonControl
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults mean absent keys decode as false, null or empty names; the fields stay nullable, so an
 * explicit JSON null still decodes as null.
 */
@Serializable
data class IdentityHolder(
        val isPremium: Boolean? = false,
        val isBloom: Boolean? = false,
        val isLimitedDisplay: Boolean? = false,
        val salutation: String? = null,
        val firstName: String? = "",
        val lastName: String? = "",
        @SerialName("@controls")
        val identityMason: IdentityMason? = null,
        val premium: Premium? = null
) : java.io.Serializable {
    @Serializable
    data class IdentityMason(
            @SerialName("identification:verifyIdentity")
            val verifyIdentity: LinkMasonControl? = null,
            @SerialName("identification:changeCivility")
            val changeCivility: MasonControl? = null,
            @SerialName("identification:deleteAccount")
            val deleteAccount: MasonControl? = null
    ) : java.io.Serializable

    /**
     * offerName stays null when its key is absent.
     */
    @Serializable
    data class Premium(val offerName: String? = null)
}
