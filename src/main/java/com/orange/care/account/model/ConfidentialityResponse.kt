/*
 * Groups contracts information, footer, permissions, media and sections into one response,
 * serializable by both kotlinx.serialization and Java serialization. Every field defaults to null,
 * so any of them may be missing when decoding.
 */
package com.orange.care.account.model

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class ConfidentialityResponse (
    val contractsInformation: ConfidentialityContractsInformation? = null,
    val footer: ConfidentialityFooter? = null,
    val permissions: ArrayList<ConfidentialityPermission>? = null,
    val media: ArrayList<ConfidentialityMedia>? = null,
    val sections: ArrayList<ConfidentialitySection>? = null,
): JavaSerializable
