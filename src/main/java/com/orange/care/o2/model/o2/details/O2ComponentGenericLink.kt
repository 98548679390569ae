/*
 * Holds one generic link component's optional text, image, accessibility, link and tracking
 * fields.
 */
package com.orange.care.o2.model.o2.details

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so kotlinx decoding accepts input missing any key, and
 * java.io.Serializable also allows Java serialization.
 */
@Serializable
data class O2ComponentGenericLink(
    val id: String? = null,
    val title: String? = null,
    val label: String? = null,
    val lineNumber: String? = null,
    val imageUrl: String? = null,
    val imageAlt: String? = null,
    val description: String? = null,
    val accessibleDescription: String? = null,
    val linkLabel: String? = null,
    val accessibleLinkLabel: String? = null,
    val link: Link? = null,
    val trackZone: String? = null,
) : java.io.Serializable
