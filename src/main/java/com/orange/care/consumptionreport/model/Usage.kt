/*
 * Pairs a Summary with a Detail; either defaults to null when missing from decoded input.
 */
package com.orange.care.consumptionreport.model

import kotlinx.serialization.Serializable as Serializable2
import java.io.Serializable

@Serializable2
data class Usage(
        var summary: Summary? = null,
        var detail: Detail? = null
) : Serializable
