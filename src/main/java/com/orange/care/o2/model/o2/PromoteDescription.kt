/*
 * Promotion title, visual and item list for kotlinx and Java serialization; every field is
 * nullable and defaults to null.
 */
package com.orange.care.o2.model.o2

import java.io.Serializable

@kotlinx.serialization.Serializable
data class PromoteDescription(val title: String? =null, val visual: String? =null, val items: ArrayList<PromoteDescriptionItem>?=null): Serializable
