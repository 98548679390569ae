/*
 * Holds an optional parcours and callkey, serializable with kotlinx.serialization and with Java
 * serialization.
 */
package com.orange.care.djingo.models.dto

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ContextBot(
    var parcours: String? = null,
    var callkey: String? = null
) : java.io.Serializable
