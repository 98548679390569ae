/*
 * Response carrying the email address for a SIM unlock, with error state inherited from
 * AbstractError.
 */
package com.orange.care.equipment.model

import com.orange.care.core.model.erable.AbstractError
import kotlinx.serialization.Serializable

@Serializable
data class SimUnlockMailResponse(
    val emailAddress: String? = null
) : AbstractError(), java.io.Serializable {
    /**
     * Cacheable only when no error is set, even if emailAddress is null.
     */
    override fun isValidForCache(): Boolean = error == null
}
