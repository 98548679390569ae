/*
 * Holds one message from a JSON response, decoded with kotlinx.serialization.
 */
package com.orange.care.mlb.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so missing JSON keys decode to null; infoDiag and visuel stay
 * mutable after decoding, and Java serialization also works.
 */
@Serializable
data class MlbCommResponseAdMessage(
  @SerialName("type")
  val type: Int? = null,
  @SerialName("titre")
  val titre: String? = null,
  @SerialName("infodiag")
  var infoDiag: String? = null,
  @SerialName("question")
  val question: String? = null,
  @SerialName("visuel")
  var visuel: String? = null,
  @SerialName("userInput")
  val userInput: ArrayList<String>? = null,
  @SerialName("duree")
  val duree: Int? = null
) : java.io.Serializable
