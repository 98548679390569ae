/*
 * Holds an item's texts as plain and accessible pairs, plus an optional link; every field is
 * nullable and defaults to null, so absent keys decode without error.
 */
package com.orange.care.o2.model.o2.details

import com.orange.care.core.model.link.Link
import java.io.Serializable

/**
 * The annotation is written in full to avoid clashing with the imported java.io.Serializable,
 * which the class also implements.
 */
@kotlinx.serialization.Serializable
data class O2ComponentServiceGenericItem(
    val id: String? = null,
    val code: String? = null,
    val name: String? = null,
    val accessibleName: String? = null,
    val longName: String? = null,
    val accessibleLongName: String? = null,
    val description: String? = null,
    val accessibleDescription: String? = null,
    val linkLabel: String? = null,
    val accessibleLinkLabel: String? = null,
    val appLinkLabel: String? = null,
    val accessibleAppLinkLabel: String? = null,
    val link: com.orange.care.core.model.link.Link? = null
) : Serializable
