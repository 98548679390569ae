/*
 * Legal notice text data, every field nullable, serializable with both kotlinx.serialization and
 * Java serialization.
 */
package com.orange.care.shop.model

import java.io.Serializable

/**
 * Null defaults let kotlinx decoding accept input that omits any field.
 */
@kotlinx.serialization.Serializable
data class LegalNotice(
    val background: String? = null,
    val content: String? = null,
    val showButtonLabel: String? = null,
    val title: String? = null
) : Serializable
