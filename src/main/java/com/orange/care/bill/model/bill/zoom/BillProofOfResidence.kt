/*
 * Holds an optional text and link, both null by default, and supports both kotlinx.serialization
 * and Java serialization.
 */
package com.orange.care.bill.model.bill.zoom

import com.orange.care.core.model.link.Link
import java.io.Serializable
import kotlinx.serialization.Serializable as KSerializable

@KSerializable
data class BillProofOfResidence(
    val text: String? = null,
    val link: Link? = null
) : Serializable
