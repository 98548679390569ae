/*
 * Pairs a nullable device id with a nullable frequent-user flag; both can be serialized either
 * way.
 */
package com.orange.care.pushnotif.model

import kotlinx.serialization.Serializable as Serializable2
import java.io.Serializable

@Serializable2
data class SubscriptionPayload (
    var deviceId: String?,
    var frequentUser: Boolean?
) : Serializable
