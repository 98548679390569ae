/*
 * Wraps synonym entries read from the key synonymResult; a missing key leaves the list null.
 */
package com.orange.care.o2.model.o2.nortario

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class O2SynonymResult(

    @SerialName("synonymResult") val synonyms: List<O2Synonym>? = null

) : java.io.Serializable
