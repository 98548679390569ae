/*
 * Carries a service's id, idScal and status, all nullable and mutable, serializable both as JSON
 * through kotlinx.serialization and through Java serialization.
 */
package com.orange.care.aster.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AsterPostService (
        @SerialName("id")
        var id: String? = null,

        @SerialName("idScal")
        var idScal: String? = null,

        @SerialName("status")
        var status: AsterStatus? = null
) : java.io.Serializable
