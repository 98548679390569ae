/*
 * Optional Self wrapper, serializable by kotlinx.serialization and java.io.Serializable.
 */
package com.orange.care.documents.model

import kotlinx.serialization.Serializable

@Serializable
data class Controls(
    val self: Self? = null
) : java.io.Serializable
