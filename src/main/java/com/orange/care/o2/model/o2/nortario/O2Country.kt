/*
 * Nullable country code, label and calling code, serializable with kotlinx and Java.
 */
package com.orange.care.o2.model.o2.nortario

import java.io.Serializable

@kotlinx.serialization.Serializable
data class O2Country(
    val code: String? = null,
    val label: String? = null,
    val internationalCallingCode: String? = null
) : Serializable
