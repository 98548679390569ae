package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable
import java.util.ArrayList

/**
 * One block of an option's or service's details: a bold teaser and its lines of text.
 */
@Serializable
data class EditorialContentDetail(
    val teaser: String? = null,
    val text: ArrayList<String>? = null
) : java.io.Serializable
