/*
 * Holds an optional slide list that kotlinx and Java serialization can both handle.
 */
package com.orange.care.shop.model

import kotlinx.serialization.Serializable

@Serializable
data class Carrousel(
    val slides: List<Slide>? = null
): java.io.Serializable
