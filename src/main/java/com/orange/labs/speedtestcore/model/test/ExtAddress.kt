/*
 * Holds a server name and remote address, mapped to the serialized keys tfServerName and
 * tfRemoteAddress.
 */
package com.orange.labs.speedtestcore.model.test

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ExtAddress {
    @SerialName("tfServerName")
    var serverName: String? = ""
    @SerialName("tfRemoteAddress")
    var remoteAddress: String? = ""
}
