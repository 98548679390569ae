/*
 * Pairs a message type with its label; decoding requires both fields.
 */
package com.orange.care.aster.model

import kotlinx.serialization.Serializable

@Serializable
data class AsterGenericMessage(
    val type : AsterMessageType,
    val label : String
) : java.io.Serializable
