/*
 * Carries a session-status reply; both flags default to false, so any field missing from the input
 * decodes as false.
 */
package com.orange.care.djingo.models.dto.session

import androidx.annotation.Keep
import java.io.Serializable

@Keep
@kotlinx.serialization.Serializable
data class ResponseGetStatus(

        var sessionIsValid: Boolean = false,

        var loggedWT: Boolean = false,

        ) : Serializable
