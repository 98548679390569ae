/*
 * Carries status strings and error entries, each null when missing from the decoded data.
 */
package com.orange.care.mlb.model

import kotlinx.serialization.Serializable

@Serializable
data class MlbCommResponseListDiagnostics(
    val status: ArrayList<String>? = null,
    val errors: ArrayList<MlbCommResponseErrors>? = null
) : java.io.Serializable
