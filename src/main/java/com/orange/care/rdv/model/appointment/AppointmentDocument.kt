/*
 * Carries an appointment document's optional type, text, link text and link, each defaulting to
 * null.
 */
package com.orange.care.rdv.model.appointment

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

/**
 * Instances can be serialized through kotlinx.serialization and through Java serialization.
 */
@Serializable
data class AppointmentDocument(
    val type: String? = null,
    val text: String? = null,
    val textLink: String? = null,
    val link: Link? = null
) : java.io.Serializable
