/*
 * Models one service with its identifiers, text, status and per-state messages, usable both with
 * kotlinx.serialization and as a java.io.Serializable value.
 */
package com.orange.care.aster.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so JSON without a key still decodes; blockMessage is read from
 * the key blockedMessage, and only status and lastChangeDate can be reassigned.
 */
@Serializable
data class AsterService(val id: String? = null,
                        val idScal: String? = null,
                        val name: String? = null,
                        val description: String? = null,
                        var status: AsterStatus? = null,
                        var lastChangeDate: String? = null,
                        val authorizedMessage: AsterGenericMessage? = null,
                        @SerialName("blockedMessage")
                        val blockMessage: AsterGenericMessage? = null,
                        val activatedMessage: AsterGenericMessage? = null): java.io.Serializable
