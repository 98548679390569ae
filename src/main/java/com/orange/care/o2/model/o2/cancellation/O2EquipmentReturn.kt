/*
 * Equipment-return data made of an optional name and a nullable list of message strings,
 * serializable by kotlinx.serialization and java.io.
 */
package com.orange.care.o2.model.o2.cancellation

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class O2EquipmentReturn (
    var name: String? = null,
    var messages: ArrayList<String>?
): JavaSerializable
