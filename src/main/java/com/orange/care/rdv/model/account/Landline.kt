/*
 * Landline number with its contact status, serializable through both kotlinx.serialization and
 * java.io.
 */
package com.orange.care.rdv.model.account

import java.io.Serializable

@kotlinx.serialization.Serializable
data class Landline(
        var number: String? = null,
        var status: ContactInformationsStatus? = null
) : Serializable
