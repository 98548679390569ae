/*
 * Decodable action with an optional id, label and link; each field defaults to null when absent.
 */
package com.orange.care.o2.model.o2

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class O2AdvantageActions(
        val id: String? = null,
        val label: String? = null,
        val link: Link? = null
): java.io.Serializable
