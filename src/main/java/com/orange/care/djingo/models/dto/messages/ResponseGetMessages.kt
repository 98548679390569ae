/*
 * Holds one polled chat response; every field has a default, so any key missing from the payload
 * decodes to null, false, or true for keepPolling.
 */
package com.orange.care.djingo.models.dto.messages

import androidx.annotation.Keep
import java.io.Serializable

@kotlinx.serialization.Serializable
@Keep
data class ResponseGetMessages (
        var botmanSession: String? = null,
        var chatMessage: ChatMessage? = null,
        var liveengageData: LiveengageData? = null,
        var tealiumGaTracking: TealiumGaTracking? = null,
        var keepPolling: Boolean = true,
        var blockPreviousActionButtons: Boolean? = false
        ): Serializable
