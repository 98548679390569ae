/*
 * Holds long and short error texts plus a list of detail strings; every property is mutable and
 * nullable and defaults to null.
 */
package com.orange.care.core.model.erable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
open class ErrorMessages(

    @SerialName("long")
    var long: String? = null,

    @SerialName("short")
    var short: String? = null,
    var details: List<String>? = null
): java.io.Serializable
