/*
 * Holds one slide's text, images, link and analytics; every field defaults to null, so keys
 * missing from decoded input stay null.
 */
package com.orange.care.shop.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

/**
 * Java serialization also needs any non-null nested value to be java.io.Serializable.
 */
@Serializable
data class Slide(
  val alt: String? = null,
  val analytics: Analytics? = null,
  val date: String? = null,
  val description: String? = null,
  val images: Images? = null,
  val legalNotice: LegalNotice? = null,
  val legals: String? = null,
  val link: Link? = null,
  val tag: String? = null,
  val textColor: String? = null,
  val title: String? = null
) : java.io.Serializable
