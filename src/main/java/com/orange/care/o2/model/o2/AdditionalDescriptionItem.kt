/*
 * Pairs an optional subtitle with a list of description entries; all fields default to null, so
 * absent keys decode.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable
import java.util.ArrayList

@Serializable
data class AdditionalDescriptionItem(
    val subtitle: String? = null,
    val descriptions: ArrayList<AdditionalDescriptionItemDescription>? = null,
) : java.io.Serializable
