/*
 * Holds optional texts and label items, which both kotlinx.serialization and Java serialization
 * can encode.
 */
package com.orange.care.evvalor.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys decode as null, or as an empty list for labelItems.
 */
@Serializable
data class PaperBill(
    val title: String? = null,
    val modificationsHeader: String? = null,
    val labelItems: List<String>? = ArrayList(),
    val buttonLabel: String? = null
): java.io.Serializable
