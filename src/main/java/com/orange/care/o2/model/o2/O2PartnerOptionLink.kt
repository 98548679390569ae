/*
 * Holds a nullable url and soCode, serializable through both kotlinx and java.io.
 */
package com.orange.care.o2.model.o2

import java.io.Serializable

@kotlinx.serialization.Serializable
data class O2PartnerOptionLink(var url: String? = null,
                               var soCode: String? = null) : Serializable
