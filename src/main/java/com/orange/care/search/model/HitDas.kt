/*
 * Three optional strings, each null when omitted, serializable by both kotlinx.serialization and
 * java.io.
 */
package com.orange.care.search.model

import kotlinx.serialization.Serializable

@Serializable
data class HitDas(
    val head: String? = null,
    val member: String? = null,
    val trunk: String? = null
) : java.io.Serializable
