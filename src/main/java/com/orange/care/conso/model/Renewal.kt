/*
 * Plain holder for an optional renewal text and date, both null when left unset.
 */
package com.orange.care.conso.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Renewal(
    @SerialName("mainText")
    var text: String? = null,
    var date: String? = null
): java.io.Serializable
