/*
 * Holds a decoded link target in which only link is required. linkType defaults to NONE, chanel
 * defaults to MOBILE and the other fields default to null. The JSON keys fallbackLink and channel
 * fill falbackLink and chanel.
 */
package com.orange.care.deeplink.model

import com.orange.care.core.model.link.Link
import java.io.Serializable
import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class DynamicLink(
    val linkType: DynamicLinkType? = DynamicLinkType.NONE,
    val contractFilter: DynamicLinkContractFilter? = null,
    val usageFilter: DynamicLinkUsageFilter? = null,
    @SerialName("fallbackLink")
    val falbackLink: Link? = null,
    val link: Link,
    val selectedTab: DynamicLinkSelectedTab? = null,
    @SerialName("channel")
    val chanel: DynamicLinkChannel = DynamicLinkChannel.MOBILE
) : Serializable
