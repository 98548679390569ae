/*
 * Holds an app's availability status with its title, optional button, close label, details and
 * changelog. Every field defaults to null, so any of them may be absent.
 */
package com.orange.care.portfolio.model

import com.orange.care.dashboard.model.DashboardButton
import kotlinx.serialization.Serializable

@Serializable
data class ApplicationStatus(
        var status: AppStatus? = null,
        var title: String? = null,
        var button: DashboardButton? = null,
        var buttonClose: String? = null,
        var details: String? = null,
        var changelog: String? = null) : java.io.Serializable {
    enum class AppStatus : java.io.Serializable {
        AVAILABLE, DEPRECATED, FORBIDDEN
    }
}
