/*
 * Holds a user's contract identity: profile types, a redirect link, a tracking id and
 * feature-eligibility flags, serializable both by kotlinx.serialization and java.io. Every field
 * has a default, so an empty payload decodes. Callers can read five of the flags by string name,
 * and two derived properties check the profile list.
 */
package com.orange.care.portfolio.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class ContractIdentity(
        val profiles: List<PortfolioType>? = null,
        val redirect: Link? = null,
        val idTracking: String? = null,
        val isLoggedWithOpenCaraibe: Boolean = false,
        val isEligibleToAntiSpam: Boolean = false,
        val hasShareableAntiSpam: Boolean = false,
        val isPotentialPro: Boolean = false,
        val sharedServicesHolders: ContractSharedServicesHolders? = null,
        val isEligibleToBloom: Boolean = false

) : java.io.Serializable {

    // Returns the named boolean flag as a string, or null for any other name
    fun getProperty(propertyName: String?): String? {
        // Matching is exact and case-sensitive, so "isPotentialPro" matches but "ispotentialpro"
        // does not.
        when (propertyName) {
            "isLoggedWithOpenCaraibe" -> return isLoggedWithOpenCaraibe.toString()
            "isEligibleToBloom" -> return isEligibleToBloom.toString()
            "hasShareableAntiSpam" -> return hasShareableAntiSpam.toString()
            "isPotentialPro" -> return isPotentialPro.toString()
            "isEligibleToAntiSpam" -> return isEligibleToAntiSpam.toString()
        }
        // A null propertyName or an unlisted field such as "idTracking" falls through to here.
        return null
    }

    /**
     * A null profiles list gives false rather than throwing.
     */
    val isSuspendedLoss: Boolean
        get() = profiles?.contains(PortfolioType.SUSPENDED_LOSS) ?: false

    val isSuspendedTheft: Boolean
        get() = profiles?.contains(PortfolioType.SUSPENDED_THEFT) ?: false

}
