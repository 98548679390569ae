/*
 * A two-part title whose parts default to null, so either may be missing when decoded.
 */
package com.orange.care.consumptionreport.model

import kotlinx.serialization.Serializable as Serializable2
import java.io.Serializable

@Serializable2
data class Title(var first: String? = null,
                 var second: String? = null) : Serializable
