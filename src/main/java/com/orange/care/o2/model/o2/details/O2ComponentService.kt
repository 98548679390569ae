/*
 * Data holder for an id, a title and two item lists, serializable through both kotlinx and Java.
 */
package com.orange.care.o2.model.o2.details

import java.io.Serializable
import java.util.ArrayList

/**
 * The two lists have no defaults, so every constructor call must pass them, though null is
 * allowed.
 */
@kotlinx.serialization.Serializable
data class O2ComponentService(
    val id: String? = null,
    val title: String? = null,
    val items: ArrayList<O2ComponentServiceGenericItem>?,
    val additionalItems: ArrayList<O2ComponentServiceGenericItem>?
) : Serializable
