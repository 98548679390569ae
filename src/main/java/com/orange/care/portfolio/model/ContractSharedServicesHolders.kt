/*
 * Holds optional tv and antiSpam strings, both null by default; as a plain class rather than a
 * data class, it compares by reference.
 */
package com.orange.care.portfolio.model

import kotlinx.serialization.Serializable

@Serializable
class ContractSharedServicesHolders(
  val tv: String? = null,
  val antiSpam: String? = null
) : java.io.Serializable
