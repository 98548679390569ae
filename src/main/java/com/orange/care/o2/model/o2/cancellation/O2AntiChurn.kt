/*
 * Carries a nullable anti-churn flag, which callers must always pass, and an optional message.
 */
package com.orange.care.o2.model.o2.cancellation

import kotlinx.serialization.Serializable

@Serializable
data class O2AntiChurn(
    var hasAntiChurn: Boolean?,
    var message: String? = null
) : java.io.Serializable
