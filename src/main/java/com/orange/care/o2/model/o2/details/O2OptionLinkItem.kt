/*
 * Optional label, accessible label and link, each null by default, serializable with kotlinx and
 * Java.
 */
package com.orange.care.o2.model.o2.details

import com.orange.care.core.model.link.Link
import java.io.Serializable

@kotlinx.serialization.Serializable
data class O2OptionLinkItem(
    val label: String? = null,
    val accessibleLabel: String? = null,
    val link: Link? = null
) : Serializable
