/*
 * Holds three required strings without defaults, so kotlinx decoding fails when any key is
 * missing.
 */
package com.orange.care.o2.model.o2

import java.io.Serializable

@kotlinx.serialization.Serializable
data class DiscountRightEdito(
	val title: String,
	val hookDescription: String,
	val subtitle: String): Serializable
