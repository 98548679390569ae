/*
 * Mutable model of a discount described by code, name and type strings.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

@Serializable
data class ProposalDiscount(
        var code: String? = null,
        var name: String? = null,
        var type: String? = null
) : java.io.Serializable
