/*
 * Wraps one nullable transactionUrl, serializable through both kotlinx.serialization and java.io.
 */
package com.orange.care.soldenix.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class IbanForm(
    val transactionUrl: String?
) : Serializable
