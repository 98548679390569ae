/*
 * Holds one labelled group of installed service items with an optional action, serializable by
 * both kotlinx and Java serialization.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

@Serializable
data class InstalledServiceSubCategory(
    var label: String? = null,
    var items: ArrayList<InstalledServiceItem>? = null,
    var action: Action? = null
) : java.io.Serializable
