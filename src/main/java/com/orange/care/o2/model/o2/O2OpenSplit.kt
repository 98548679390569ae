/*
 * Plain data holder for an id, label, description and Link, each nullable and defaulting to null.
 */
package com.orange.care.o2.model.o2

import com.orange.care.core.model.link.Link
import java.io.Serializable

@kotlinx.serialization.Serializable
data class O2OpenSplit(var id: String? = null,
                       var label: String? = null,
                       var description: String? = null,
                       var link: Link? = null) : Serializable
