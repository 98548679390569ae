/*
 * Pairs a nullable MAC address with a nullable room id.
 */
package com.orange.care.mlb.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class RoomDevice(
  var macAddress: String?,
  var roomId: String?,
) : Serializable
