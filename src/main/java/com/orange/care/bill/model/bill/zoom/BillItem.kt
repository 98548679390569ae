/*
 * Holds one bill entry, decodable through kotlinx.serialization and also Java-serializable.
 */
package com.orange.care.bill.model.bill.zoom

import com.orange.care.core.model.link.Link
import com.orange.care.core.model.link.TargetSerializer
import kotlinx.serialization.Serializable

/**
 * All fields default to null; target is handled by TargetSerializer rather than Link's own
 * serializer.
 */
@Serializable
data class BillItem(
    val id: String? = null,
    val iconTag: String? = null,
    val label: String? = null,
    val subLabel: String? = null,
    @Serializable(with = TargetSerializer::class) val target: Link? = null
) : java.io.Serializable
