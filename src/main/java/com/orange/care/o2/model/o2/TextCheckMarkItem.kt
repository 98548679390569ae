/*
 * Holds an optional check-mark string and text, each defaulting to null.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

@Serializable
data class TextCheckMarkItem(
    val textCheckMark: String? = null,
    val text: String? = null
) : java.io.Serializable
