/*
 * Severity levels for messages; each constant carries the same lowercase string as its serialized
 * name.
 */
package com.orange.care.aster.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AsterMessageType(val type: String) {
    @SerialName("info") INFO("info"),
    @SerialName("warning") WARNING("warning"),
    @SerialName("danger") DANGER("danger"),
    @SerialName("unknown") UNKNOWN("unknown"),
}
