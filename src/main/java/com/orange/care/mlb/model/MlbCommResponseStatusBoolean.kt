/*
 * Holds a decoded boolean status and error list, each null when its key is absent.
 */
package com.orange.care.mlb.model

import java.io.Serializable
import kotlinx.serialization.Serializable as KSerializable

@KSerializable
data class MlbCommResponseStatusBoolean(
    val status: Boolean? = null,
    val errors: ArrayList<MlbCommResponseErrors>? = null
) : Serializable
