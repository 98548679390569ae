package com.orange.care.rdv.model.appointment

import kotlinx.serialization.Serializable

/**
 * The customer part ("customer") of an appointment request and of a time-slots answer. Missing from
 * the first commit: its callers name the type only and read none of its fields, so it holds none.
 */
@Serializable
class AppointmentCustomer : java.io.Serializable
