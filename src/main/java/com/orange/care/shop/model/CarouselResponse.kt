/*
 * Groups an optional Carrousel and three optional Vitrine values decoded from JSON, and any absent
 * key leaves its property null.
 */
package com.orange.care.shop.model

import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as Serializable2

@Serializable2
data class CarouselResponse(
    val carrousel: Carrousel? = null,
    @SerialName("vitrine_1")
    val vitrine1: Vitrine? = null,
    @SerialName("vitrine_2")
    val vitrine2: Vitrine? = null,
    @SerialName("vitrine_3")
    val vitrine3: Vitrine? = null
) : Serializable
