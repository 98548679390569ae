/*
 * Holds three optional tracking strings, each null unless the input supplies it.
 */
package com.orange.care.djingo.models.dto.session

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TrackingItem(
	@SerialName("track_nom")
	var trackName: String? = null,
	@SerialName("track_zone")
	var trackZone: String? = null,
	@SerialName("track_cible")
	var trackCible: String? = null
) : java.io.Serializable
