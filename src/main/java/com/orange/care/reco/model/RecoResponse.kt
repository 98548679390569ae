/*
 * Holds a contract's relational and commercial recommendation structures, serializable by both
 * kotlinx and Java.
 */
package com.orange.care.reco.model

import com.orange.care.core.model.erable.AbstractError
import java.io.Serializable

/**
 * Every field defaults to null, so decoding accepts input missing any of them.
 */
@kotlinx.serialization.Serializable
data class RecoResponse(
        var contractId: String? = null,
        var relational: RecoStructure? = null,
        var commercial: RecoStructure? = null
) : AbstractError(), Serializable
