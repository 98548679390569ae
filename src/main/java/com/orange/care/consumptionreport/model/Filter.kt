/*
 * Mutable label and code pair, serializable by both kotlinx and Java serialization.
 */
package com.orange.care.consumptionreport.model

import kotlinx.serialization.Serializable

@Serializable
data class Filter(var label: String? = null,
                  var code: String? = null) : java.io.Serializable
