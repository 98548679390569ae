/*
 * Holds SMS notification texts and flags as one value that both kotlinx.serialization and
 * java.io.Serializable can serialize.
 */
package com.orange.care.evvalor.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each flag maps to a key without the is prefix, and every field has a default, so a missing key
 * yields null or false rather than a decoding error.
 */
@Serializable
data class NotifSMS(val title: String? = null, val value: String? = null,
                     @SerialName("eligibility") val isEligibility: Boolean? = false,
                     @SerialName("eligibilityNumMobile") val isEligibilityNumMobile: Boolean? = false,
                     @SerialName("display") val isDisplay: Boolean? = false,
                     @SerialName("activated") val isActivated: Boolean? = false,
                     val activatedLabel: String? = null, val notActivatedLabel: String? = null,
                     val labelModif: String? = null) : java.io.Serializable
