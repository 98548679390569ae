/*
 * Holds one carrier type; when it is absent from the input, it decodes to UNKNOWN rather than
 * null.
 */
package com.orange.care.family.model

import kotlinx.serialization.Serializable

@Serializable
data class MobilePhoneCarrier(
    val type: MobilePhoneCarrierType? = MobilePhoneCarrierType.UNKNOWN,
): java.io.Serializable
