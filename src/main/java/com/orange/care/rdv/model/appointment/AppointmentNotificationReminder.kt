/*
 * Serializable pair of reminder flags, SMS and email; only email is mutable.
 */
package com.orange.care.rdv.model.appointment

import kotlinx.serialization.SerialName
import java.io.Serializable

@kotlinx.serialization.Serializable
data class AppointmentNotificationReminder(@SerialName("SMS") val sms: Boolean, var email: Boolean):Serializable
