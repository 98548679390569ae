package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

/**
 * Editorial header of the advantages answer: the screen title and the intro line above the list.
 */
@Serializable
data class Edito(
    val title: String? = null,
    val hookDescription: String? = null
) : java.io.Serializable
