/*
 * Holds a contract's geographicalArea and city, nullable strings that default to empty,
 * serializable through kotlinx and Java.
 */
package com.orange.care.portfolio.model

import kotlinx.serialization.Serializable

@Serializable
data class ContractInstallationArea(
  var geographicalArea: String? = "",
  var city: String? = ""
) : java.io.Serializable
