/*
 * Groups optional included services and three generic links; each defaults to null, so kotlinx
 * decoding accepts input missing any of these keys.
 */
package com.orange.care.o2.model.o2.details

import kotlinx.serialization.Serializable

@Serializable
data class O2Component(
    val includedServices: ArrayList<O2ComponentService>? = null,
    val mainDevice: O2ComponentGenericLink? = null,
    val suggestion: O2ComponentGenericLink? = null,
    val usageControlsLink: O2ComponentGenericLink? = null
) : java.io.Serializable
