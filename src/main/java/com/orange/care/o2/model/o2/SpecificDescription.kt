package com.orange.care.o2.model.o2

import java.util.ArrayList

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding tolerates absent keys.
 */
@Serializable
data class SpecificDescription(
        /** (optional) title of the description */
        val title: String? = null,
        /** (optional) list of items of the description */
        val items: ArrayList<SpecificDescriptionItem>? = null
) : java.io.Serializable
