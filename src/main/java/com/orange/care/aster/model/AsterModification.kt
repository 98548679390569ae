/*
 * Holds an optional label and description, both mutable and null by default.
 */
package com.orange.care.aster.model

import kotlinx.serialization.Serializable

@Serializable
data class AsterModification(
    var label: String? = null,
    var description: String? = null,
) : java.io.Serializable
