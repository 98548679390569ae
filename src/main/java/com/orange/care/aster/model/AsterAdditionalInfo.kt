/*
 * Carries an optional id, label and message, serializable through both kotlinx and Java
 * serialization.
 */
package com.orange.care.aster.model

import kotlinx.serialization.Serializable

@Serializable
data class AsterAdditionalInfo(
    val id: String? = null,
    val label: String? = null,
    val message: String? = null
) : java.io.Serializable
