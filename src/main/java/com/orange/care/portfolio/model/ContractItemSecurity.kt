/*
 * Wraps an optional version string, null by default, serializable through kotlinx and Java.
 */
package com.orange.care.portfolio.model

import kotlinx.serialization.Serializable

@Serializable
data class ContractItemSecurity(
  val version: String? = null
) : java.io.Serializable
