/*
 * Record of an offer: required type and name, plus optional holder, city, link and migration
 * label.
 */
package com.orange.care.dashboard.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

/**
 * Fields missing during kotlinx decoding fall back to null; Java serialization also needs Link to
 * be serializable.
 */
@Serializable
data class DashboardOffer(
    val type: String,
    val name: String,
    val holderName :String?= null,
    val city :String? =null,
    val link : Link? =null,
    val migrationLabel: String? = null
) : java.io.Serializable
