package com.orange.care.portfolio.model

import kotlinx.serialization.Serializable

@Serializable
enum class ContractItemStatus(val label: String) : java.io.Serializable {
  ACTIF ("ACTIF"),
  /**
   * This label has a space where the constant name has an underscore.
   */
  EN_CREATION ("EN CREATION"),
  RESILIE ("RESILIE"),
  CLOS ("CLOS");

  companion object {
    /**
     * Returns the first status whose label matches [text], or null.
     */
    @JvmStatic
    @JvmName("fromString")
    fun fromString(text: String?): ContractItemStatus? {
      // Matches by substring, first in declaration order, so "STATUT ACTIF" gives ACTIF; null or
      // unmatched text gives null.
      return values().firstOrNull { text?.contains(it.label) ?: false }
    }
  }
}
