/*
 * Carries a procuration's id, label, description, and its profile and use links, with every field
 * optional and null by default.
 */
package com.orange.care.family.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class Procuration(val id:String? = null,
                       val label:String? = null,
                       val description:String? = null,
                       val profileLink: Link? = null,
                       val useLink: Link? = null) : java.io.Serializable
