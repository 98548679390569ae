/*
 * Holds five optional sponsor identifiers that kotlinx.serialization can decode; any field missing
 * from the input stays null.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

@Serializable
data class O2ResponseBeneficiarySponsor(
    val cid: String? = null,
    val msisdn: String? = null,
    val ndip: String? = null,
    val ndrtc: String? = null,
    val aid: String? = null
)
