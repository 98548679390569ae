/*
 * Pairs an optional document URL with a link label; both default to null.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

@Serializable
data class ContractualDocument(
    var url: String? = null,
    var linkLabel: String? = null
) : java.io.Serializable
