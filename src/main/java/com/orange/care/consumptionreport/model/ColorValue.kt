/*
 * Holds four optional color strings; a field missing from kotlinx input takes its default, while
 * an explicit null stays null.
 */
package com.orange.care.consumptionreport.model

import kotlinx.serialization.Serializable

@Serializable
data class ColorValue(
    var included:String? = "32C832",
    var beyond:String? = "FFCC00",
    var outOf:String? = "DC3C14",
    var other:String? = "527EBD"
): java.io.Serializable
{
}
