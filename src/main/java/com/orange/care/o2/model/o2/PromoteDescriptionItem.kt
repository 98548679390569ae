/*
 * Model pairing a list of TextCheckMarkItem entries with an optional O2Action.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so JSON lacking either key still decodes.
 */
@Serializable
data class PromoteDescriptionItem(
        val descriptions: ArrayList<TextCheckMarkItem>? = null,
        val action: O2Action? = null
) : java.io.Serializable
