/*
 * Holds optional request parameters that can be serialized with both kotlinx.serialization and
 * Java serialization, with every field defaulting to null.
 */
package com.orange.care.mlb.model

import java.io.Serializable
import kotlinx.serialization.SerialName

/**
 * channelId is written under the lowercase key channelid.
 */
@kotlinx.serialization.Serializable
data class MlbCommRequestParameters(
    val events: ArrayList<String>? = null,
    @SerialName(value="channelid")
    var channelId: Int? = null,
    var input: String? = null,
    val id: String? = null,
    val diagnosticsType: String? = null,
    val namespaces: ArrayList<String>? = null
) : Serializable
