/*
 * Serializable activity list with a total count and pricing text, carrying inherited error state.
 */
package com.orange.care.conso.model.useractivity

import com.orange.care.core.model.erable.AbstractError
import kotlinx.serialization.Serializable

@Serializable
data class UserActivityResponse(
        val total: Int? = 0,
        val pricingInformation: String? = null,
        val activities: List<UserActivity>? = null
) : AbstractError() {
    /**
     * Cacheable only when the inherited error is null.
     */
    override fun isValidForCache(): Boolean {
        return error == null
    }
}
