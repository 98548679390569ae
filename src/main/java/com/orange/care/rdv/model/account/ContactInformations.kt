/*
 * Holds contact details decoded from JSON; every field defaults to null, so a key missing from the
 * payload leaves that field null instead of failing decoding.
 */
package com.orange.care.rdv.model.account

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContactInformations(
        @SerialName("modificationsEnabled")
        var isModificationsEnabled: Boolean? = null,
        var commercialOptinLabel: AccountLabel? = null,
        var bargainOptinLabel: AccountLabel? = null,
        var email: AccountEmail? = null,
        var mobile: Mobile? = null,
        var landline: Landline? = null,
        @SerialName("@controls")
        val contactMasonControls: ContactMasonControls? = null
) : java.io.Serializable
