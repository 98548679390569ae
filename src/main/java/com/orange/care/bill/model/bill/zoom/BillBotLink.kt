/*
 * Carries optional text, button and link, defaulting to null, for kotlinx and Java serialization.
 */
package com.orange.care.bill.model.bill.zoom

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class BillBotLink(
    val text: String? = null,
    val button: String? = null,
    val link: Link? = null
) : java.io.Serializable
