/*
 * Serializable model holding an optional warning, services and categories, with a copy that
 * duplicates each list element, a lookup of a service by id, and a cache check that is valid only
 * while the inherited error is null.
 */
package com.orange.care.aster.model

import com.orange.care.core.model.erable.AbstractError
import kotlinx.serialization.Serializable

@Serializable
data class Aster(
  val warningInfo: String? = null,
  val services: List<AsterService>? = null,
  val categories: List<AsterCategory>? = null
) : AbstractError(), java.io.Serializable {

  fun duplicate(): Aster {
    return Aster(
      warningInfo,
      services?.map { it.copy() },
      categories?.map { it.copy() })
  }

  /**
   * Linear scan that returns the first matching service, or null when services is null or nothing
   * matches.
   */
  fun getServiceById(id:String) : AsterService? {
    services?.let {
      for (s in it) {
        if (s.id == id) {
          return s
        }
      }
    }
    return null
  }

  override fun isValidForCache(): Boolean {
    return error == null
  }
}
