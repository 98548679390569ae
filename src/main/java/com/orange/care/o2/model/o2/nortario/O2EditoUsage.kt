package com.orange.care.o2.model.o2.nortario

import kotlinx.serialization.Serializable

/**
 * Usage line of an edito
 */
@Serializable
data class O2EditoUsage(
        val label: String? = null,
        val value: String? = null,
        val description: String? = null,
        val included: Boolean? = null
) : java.io.Serializable
