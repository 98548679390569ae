/*
 * Serializable document extras: a contract flag and optional links, with the transport-voucher
 * links grouped separately.
 */
package com.orange.care.documents.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class AdditionalInfo(
    val hasMOBContract: Boolean? = false,
    val pricingSheet: Link?,
    val transportVoucher: AdditionalInfosTransportVoucher? = null,
)
