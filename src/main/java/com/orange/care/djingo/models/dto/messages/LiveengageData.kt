/*
 * Holds one optional flag, null by default, serializable by both kotlinx and Java.
 */
package com.orange.care.djingo.models.dto.messages

import androidx.annotation.Keep
import java.io.Serializable

@Keep
@kotlinx.serialization.Serializable
data class LiveengageData(
    var csatMessagingActive: Boolean? = null)
: Serializable
