package com.orange.care.mlb.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Model object for a CFSID value. */
@Serializable
data class CfsidValue(
        @SerialName("cfsid")
        val csfid: String? = null
) : java.io.Serializable
