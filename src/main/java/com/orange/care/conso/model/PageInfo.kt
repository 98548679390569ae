/*
 * Holds optional page header texts and a PushRLH, serializable through both kotlinx.serialization
 * and java.io.
 */
package com.orange.care.conso.model

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

/**
 * Every field has a default, mostly null, except userActivityAccess, which defaults to false.
 */
@Serializable
data class PageInfo(
    val title: String? = null,
    val titleOffer: String? = null,
    val subtitle: String? = null,
    val reinitDate: String? = null,
    val reinitText: String? = null,
    val pushRLH: PushRLH? = null,
    val userActivityAccess: Boolean? = false
) : JavaSerializable
