/*
 * Holds nullable usage type and id strings; both default to null, so no arguments are needed.
 */
package com.orange.care.pushnotif.model

import kotlinx.serialization.Serializable as Serializable2
import java.io.Serializable

@Serializable2
data class Usage (

    var usageType: String ?= null,

    var usageId: String ?= null

) : Serializable
