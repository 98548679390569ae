/*
 * Groups six optional text strings, serializable by both kotlinx.serialization and
 * java.io.Serializable.
 */
package com.orange.care.o2.model.o2

import java.io.Serializable

/**
 * Null defaults let decoding omit any key.
 */
@kotlinx.serialization.Serializable
data class DeleteAction(
	val title: String? = null,
	val successLabel: String? = null,
	val contactMessage: String? = null,
	val effectiveMessage: String? = null,
	val successMessage: String? = null,
	val billingMessage: String? = null
) : Serializable
