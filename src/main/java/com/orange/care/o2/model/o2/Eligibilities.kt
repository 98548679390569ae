/*
 * Holds one eligibility record that can be serialized; every field defaults to null, so any
 * missing key decodes to null.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

@Serializable
data class Eligibilities(
        val evolutionActionStatus: String? = null,
        val msisdn: String? = null,
        val type: String? = null,
        val proposalDiscounts: ProposalDiscount? = null,
        val zones: Zones? = null
) : java.io.Serializable
