/*
 * Holds optional email notification fields, usable with both kotlinx.serialization and Java
 * serialization.
 */
package com.orange.care.evvalor.model

import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

/**
 * The JSON key eligibility fills isEligibility, which defaults to false when the key is absent,
 * while the other fields default to null.
 */
@KSerializable
data class NotifEmail(val title: String? = null,
                      val value: String? = null,
                      @SerialName("eligibility") val isEligibility: Boolean? = false,
                      val labelModif: String? = null,
                      val subLabelModif: String? = null) : Serializable
