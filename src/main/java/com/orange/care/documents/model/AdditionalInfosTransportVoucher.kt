/*
 * Serializable holder for four nullable transport-voucher links, each read from an uppercase JSON
 * key.
 */
package com.orange.care.documents.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdditionalInfosTransportVoucher(

        @SerialName("BT_RESTIT_MAT")
        val btRestitMat: Link?,
        @SerialName("BT_RESTIT_AB_PRET")
        val btRestitAbPret: Link?,
        @SerialName("BT_REPARATION")
        val btReparation: Link?,
        @SerialName("BT_RESTIT_PRET")
        val btRestitPret: Link?)
