/*
 * Three universe values, which kotlinx serialization decodes from their constant names.
 */
package com.orange.care.dashboard.model

import kotlinx.serialization.Serializable

@Serializable
enum class DashboardUniverse {
    ORANGE, SOSH, MIXED
}
