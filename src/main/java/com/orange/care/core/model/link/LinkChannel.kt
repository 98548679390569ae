/*
 * Serializable enum of delivery channels. Each constant's channel property equals its serial name,
 * so the JSON form and channel give the same lowercase string.
 */
package com.orange.care.core.model.link

import kotlinx.serialization.SerialName
import java.io.Serializable

@kotlinx.serialization.Serializable
enum class LinkChannel(val channel: String) : Serializable {
    @SerialName("web")
    WEB("web"),
    @SerialName("webapp")
    WEBAPP("webapp"),
    @SerialName("webview")
    WEBVIEW("webview"),
    @SerialName("ios")
    IOS("ios"),
    @SerialName("android")
    ANDROID("android"),
    @SerialName("default")
    DEFAULT("default")
}
