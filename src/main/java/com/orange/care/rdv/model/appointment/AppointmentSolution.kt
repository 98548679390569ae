/*
 * Carries a titled, labelled link, serializable by both kotlinx.serialization and Java
 * serialization.
 */
package com.orange.care.rdv.model.appointment

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

/**
 * Every field defaults to null, so any field may be omitted when constructing or decoding.
 */
@Serializable
data class AppointmentSolution(
        val title: String? = null,
        val label: String? = null,
        val link: Link? = null) : JavaSerializable
