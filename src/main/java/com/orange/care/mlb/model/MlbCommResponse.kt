/*
 * Carries a response status and an error list, both null when absent.
 */
package com.orange.care.mlb.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class MlbCommResponse(
    val status: MlbCommResponseStatus? = null,
    val errors: ArrayList<MlbCommResponseErrors>? = null
) : Serializable
