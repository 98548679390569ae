/*
 * Holds a nullable new device id that both kotlinx.serialization and Java serialization can
 * handle.
 */
package com.orange.care.pushnotif.model

import kotlinx.serialization.Serializable as Serializable2
import java.io.Serializable

@Serializable2
data class NewDeviceIdPayload (
    var newDeviceId: String?
) : Serializable
