/*
 * Three integer counts, each defaulting to zero, serializable by kotlinx.serialization and Java.
 */
package com.orange.care.consumptionreport.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class Graphic(
    var included: Int = 0,
    var beyond: Int = 0,
    var outOf: Int = 0
) : Serializable
