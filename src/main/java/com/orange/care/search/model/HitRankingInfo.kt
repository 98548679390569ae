/*
 * Carries integer ranking details for a search hit; only userScore may be omitted, defaulting to
 * zero.
 */
package com.orange.care.search.model

import kotlinx.serialization.Serializable

@Serializable
data class HitRankingInfo(
    val filters: Int,
    val firstMatchedWord: Int,
    val geoDistance: Int,
    val geoPrecision: Int,
    val nbExactWords: Int,
    val userScore: Int = 0
) : java.io.Serializable
