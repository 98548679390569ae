/*
 * Account identity data that can be decoded from JSON and stored through Java serialization.
 */
package com.orange.care.account.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key modificationsEnabled fills isModificationsEnabled, and a missing key leaves it
 * false.
 */
@Serializable
data class Identity(
		@SerialName("modificationsEnabled")
		var isModificationsEnabled: Boolean? = false,

		var name: String? = null,

		var link: Link? = null
) : java.io.Serializable
