/*
 * Holds a mutable id, label, description and Link, each nullable and left null when missing from
 * decoded input.
 */
package com.orange.care.o2.model.o2

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class UsageControlsLink(
    var id: String? = null,
    var label: String? = null,
    var description: String? = null,
    var link: Link? = null
) : java.io.Serializable
