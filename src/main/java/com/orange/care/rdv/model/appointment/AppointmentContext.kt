/*
 * Holds appointment display data: an actor, a title, an image URL, instructions and two
 * description lists split by authentication state, all defaulting to null.
 */
package com.orange.care.rdv.model.appointment

import kotlinx.serialization.Serializable

/**
 * Concrete ArrayList fields keep java.io serialization possible, since ArrayList implements
 * Serializable.
 */
@Serializable
data class AppointmentContext(
    val actor: String? = null,
    val descriptionAuthenticated: ArrayList<String>? = null,
    val descriptionUnauthenticated: ArrayList<String>? = null,
    val instructions: ArrayList<String>? = null,
    val imageUrl: String? = null,
    val title: String? = null,
) : java.io.Serializable
