/*
 * Holds nullable contract fields that default to null, serializable by both kotlinx.serialization
 * and java.io; only publicLineNumber can be reassigned.
 */
package com.orange.care.dashboard.model

import kotlinx.serialization.Serializable

@Serializable
data class DashboardContractInfos(
        val offerName: String? = null,
        var publicLineNumber: String? = null,
        val city: String? = null,
        val holderNameInfo: String? = null,
        val isInQuarantaine: Boolean? = null
) : java.io.Serializable
