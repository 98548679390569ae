/*
 * Label and value pair that supports both kotlinx and Java serialization.
 */
package com.orange.care.consumptionreport.model

import kotlinx.serialization.Serializable

@Serializable
data class Average(
    var label: String? = null,
    var value: String? = null
) : java.io.Serializable
