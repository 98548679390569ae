/*
 * Groups ceiling and service entries into one serializable payload; both lists default to null.
 */
package com.orange.care.aster.model

import kotlinx.serialization.Serializable

@Serializable
data class AsterPostBody(
    val ceiling: List<AsterPostCeiling>? = null,
    val services: List<AsterPostService>? = null,
) : java.io.Serializable
