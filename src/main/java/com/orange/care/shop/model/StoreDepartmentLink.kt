/*
 * Pairs a required Link with an optional list of selector type strings, which can be omitted; both
 * kotlinx and Java serialization accept it.
 */
package com.orange.care.shop.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable data class StoreDepartmentLink(
        var selectorTypes: List<String>? = null,
        var link: Link,
) : JavaSerializable
