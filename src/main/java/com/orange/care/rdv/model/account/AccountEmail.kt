/*
 * Mutable email contact record with an optional alert, a commercial opt-in flag, an address and a
 * status.
 */
package com.orange.care.rdv.model.account

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key commercialOptinSelected fills isCommercialOptinSelected, and any omitted key leaves
 * its field null.
 */
@Serializable
data class AccountEmail(
    var alert: Alert? = null,
    @SerialName("commercialOptinSelected")
    var isCommercialOptinSelected: Boolean? = null,
    var address: String? = null,
    var status: ContactInformationsStatus? = null
) : java.io.Serializable
