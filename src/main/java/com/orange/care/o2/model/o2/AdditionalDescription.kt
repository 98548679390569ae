/*
 * Groups description items under an optional title; every field defaults to null, so keys missing
 * from the input still decode.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable
import java.util.ArrayList

@Serializable
data class AdditionalDescription(
    val title: String? = null,
    val pictoNumbers: Boolean? = null,
    val items: ArrayList<AdditionalDescriptionItem>? = null,
) : java.io.Serializable
