/*
 * Holds one partner subscription as mutable fields, each nullable and null by default.
 */
package com.orange.care.o2.model.o2

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

/**
 * Works with both kotlinx and Java serialization.
 */
@Serializable
data class O2PartnerSubscriptions(
    var id: String? = null,
    var label: String? = null,
    var description: String? = null,
    var link: Link? = null
) : JavaSerializable
