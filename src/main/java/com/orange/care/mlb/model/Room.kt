/*
 * Holds a room's nullable name, serialized under JSON key "name", and an optional id.
 */
package com.orange.care.mlb.model

import kotlinx.serialization.SerialName
import java.io.Serializable

@kotlinx.serialization.Serializable
data class Room(
  @SerialName("name") var roomName: String?,
  var roomId: String? = null,
) : Serializable
