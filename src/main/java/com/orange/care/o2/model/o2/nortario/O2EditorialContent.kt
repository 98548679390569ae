/*
 * Pairs optional mobile and home editorial content, each null when absent.
 */
package com.orange.care.o2.model.o2.nortario

import kotlinx.serialization.Serializable

@Serializable
data class O2EditorialContent(
    val mobile: O2EditoEquipement? = null,
    val home: O2EditoEquipement? = null
) : java.io.Serializable
