/*
 * Describes one labelled entry decoded by kotlinx.serialization. Every property has a default, so
 * absent keys never fail decoding.
 */
package com.orange.care.evvalor.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * isActivated is nullable but defaults to false: a missing key gives false, while an explicit null
 * stays null.
 */
@Serializable
data class Item(
    @SerialName("title") val title: String? = null,
    @SerialName("label") val label: String? = null,
    @SerialName("value") val value: String? = null,
    @SerialName("activated") val isActivated: Boolean? = false,
    @SerialName("subLabel") val subLabel: String? = null,
    @SerialName("popupChange") val popupChange: MessageLabel? = null,
) : java.io.Serializable
