/*
 * Optional color and capacity string lists, null when omitted, serializable by
 * kotlinx.serialization and java.io.
 */
package com.orange.care.search.model

import kotlinx.serialization.Serializable

@Serializable
data class HitDeclinations(
    val color: List<String>? = null,
    val capacity: List<String>? = null
) : java.io.Serializable
