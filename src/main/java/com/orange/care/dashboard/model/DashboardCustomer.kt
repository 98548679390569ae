/*
 * Carries an optional first and last name, each null when absent.
 */
package com.orange.care.dashboard.model

import kotlinx.serialization.Serializable

@Serializable
data class DashboardCustomer(val firstName: String? = null,
                             val lastName: String? = null) : java.io.Serializable
