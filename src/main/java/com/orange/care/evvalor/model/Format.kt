/*
 * Holds display settings decoded by kotlinx.serialization from the keys named in @SerialName.
 * Every property has a default, so absent keys yield null or false rather than failing.
 */
package com.orange.care.evvalor.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The keys modificationsEnabled and inSubscription map to is-prefixed properties. Under Java
 * serialization, a non-null button must itself be serializable.
 */
@Serializable
data class Format(
    @SerialName("title") val title: String? = null,
    @SerialName("sectionTitle") val sectionTitle: String? = null,
    @SerialName("modificationsEnabled") val isModificationsEnabled: Boolean = false,
    @SerialName("inSubscription") val isInSubscription: Boolean = false,
    @SerialName("label") val label: String? = null,
    @SerialName("subLabel") val subLabel: String? = null,
    @SerialName("button") val button: Button? = null,
) : java.io.Serializable
