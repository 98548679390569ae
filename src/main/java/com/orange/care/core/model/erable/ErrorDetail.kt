/*
 * Holds one field and message error pair; either may be null when absent.
 */
package com.orange.care.core.model.erable

import kotlinx.serialization.Serializable

@Serializable
data class ErrorDetail(
    val field: String? = null,
    val message: String? = null
): java.io.Serializable
