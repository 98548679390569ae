/*
 * Nullable title and label, serializable through both kotlinx.serialization and Java Serializable.
 */
package com.orange.care.consumptionreport.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class FilterSelector(
    var title: String? = null,
    var label: String? = null
) : Serializable
