/*
 * Pairs a title with a list of usage groups, serializable by both kotlinx and Java.
 */
package com.orange.care.o2.model.o2.nortario

import kotlinx.serialization.SerialName
import java.io.Serializable

@kotlinx.serialization.Serializable
data class O2EditoWithOffer(
        val title:String? = null,

        @SerialName("usages")
        val editoUsages:ArrayList<O2EditoUsages>? = null

) : Serializable
