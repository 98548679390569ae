/*
 * Three suspension reasons, serializable both by kotlinx serialization and by Java serialization.
 */
package com.orange.care.dashboard.model

import kotlinx.serialization.Serializable

@Serializable
enum class DashboardSuspendedReason : java.io.Serializable {
    THEFT, LOSS, NONPAYMENT
}
