/*
 * Carries one optional polling timeout, left null when the serialized input omits it.
 */
package com.orange.care.djingo.models.dto.session

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TechnicalData(
	var pollingTimeOut: Int ?= null
) : java.io.Serializable
