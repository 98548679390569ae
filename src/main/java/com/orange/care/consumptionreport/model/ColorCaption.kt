/*
 * Holds three optional caption strings, null unless set, serializable by both kotlinx and Java.
 */
package com.orange.care.consumptionreport.model

import kotlinx.serialization.Serializable

@Serializable
data class ColorCaption(var included: String? = null, var beyond:String? = null, var outOf:String? = null): java.io.Serializable
{
}
