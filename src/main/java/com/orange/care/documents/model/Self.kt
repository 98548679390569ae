/*
 * Holds a nullable href and output string list, serializable through kotlinx and Java.
 */
package com.orange.care.documents.model

import kotlinx.serialization.Serializable

@Serializable
data class Self(
    val href: String?,
    val output: List<String>?
) : java.io.Serializable
