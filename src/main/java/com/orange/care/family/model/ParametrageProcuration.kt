/*
 * Carries an optional label, description and profile link, all defaulting to null, for kotlinx and
 * Java serialization.
 */
package com.orange.care.family.model

import com.orange.care.core.model.link.Link
import java.io.Serializable

@kotlinx.serialization.Serializable
class ParametrageProcuration(
    val label: String? = null,
    val description: String? = null,
    val profileLink: Link? = null
) : Serializable
