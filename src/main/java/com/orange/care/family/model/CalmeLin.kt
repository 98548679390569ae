/*
 * Optional recommendation and action list, usable with Java and kotlinx serialization.
 */
package com.orange.care.family.model

import java.io.Serializable
import kotlinx.serialization.Serializable as Serializable2

@Serializable2
data class CalmeLin (
    val recommendation: CalmeLinRecommendation? = null,
    val actions: List<Action>? = null,

): Serializable {

    /**
     * Accepts every instance, empty ones included.
     */
    fun isValidForCache(): Boolean = true
}
