/*
 * Holds an optional label and sub-label that default to null independently, serializable both
 * ways.
 */
package com.orange.care.evvalor.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class MessageLabel(
        val label: String? = null,
        val subLabel: String? = null
) : Serializable
