/*
 * Holds an offer name and code, both nullable and defaulting to null.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

@Serializable
data class TargetOffer (
	var name:String? = null,
	var code:String? = null
) : java.io.Serializable
