/*
 * Pairs an optional title with an optional link, both null by default.
 */
package com.orange.care.account.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class LinkControl(
      val title: String? = null,
      val link: Link? = null
)
