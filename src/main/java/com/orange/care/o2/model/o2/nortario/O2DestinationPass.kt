/*
 * Carries a destination pass's fields, all nullable and defaulting to null, serializable through
 * kotlinx.serialization and java.io.Serializable.
 */
package com.orange.care.o2.model.o2.nortario

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class O2DestinationPass(
  val id: String? = null,
  val name: String? = null,
  val duration: Int? = null,
  val price: Int? = null,
  val link: Link? = null,
  val optionalServiceCode: String? = null
) : java.io.Serializable
