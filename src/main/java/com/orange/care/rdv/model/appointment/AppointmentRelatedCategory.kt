/*
 * Serializable set of three appointment categories, encoded by constant name.
 */
package com.orange.care.rdv.model.appointment

import kotlinx.serialization.Serializable

@Serializable
enum class AppointmentRelatedCategory {
    BOUTIQUE, VISIO, OTHER
}
