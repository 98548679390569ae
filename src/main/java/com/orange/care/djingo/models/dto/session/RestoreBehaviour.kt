/*
 * Carries one optional restore flag, left null when the serialized input omits it.
 */
package com.orange.care.djingo.models.dto.session

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class RestoreBehaviour(
	var forceHistory: Boolean ?= null
) : java.io.Serializable
