/*
 * Mobile contact details, an alert and two opt-in flags; every field defaults to null, so absent
 * keys decode as null.
 */
package com.orange.care.rdv.model.account

import java.io.Serializable
import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class Mobile(
        var alert: Alert? = null,

        @SerialName("commercialOptinSelected")
        var isCommercialOptinSelected: Boolean? = null,

        @SerialName("bargainOptinSelected")
        var isBargainOptinSelected: Boolean? = null,

        var number: String? = null,
        var status: ContactInformationsStatus? = null
) : Serializable
