/*
 * Holds one action entry whose fields are all optional and default to null, so it works with both
 * kotlinx and Java serialization.
 */
package com.orange.care.o2.model.o2

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class BeneficiarieAction(
    val id: String? = null,
    val label: String? = null,
    val description: String? = null,
    val link: Link? = null
) : java.io.Serializable
