/*
 * Holds an optional foreignIban Link, serializable through kotlinx.serialization and Java
 * serialization.
 */
package com.orange.care.soldenix.model

import com.orange.care.core.model.link.Link
import java.io.Serializable

@kotlinx.serialization.Serializable
data class SoldeNixSupport(
        val foreignIban: Link?
) : Serializable
