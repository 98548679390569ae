package com.orange.care.albelix.model

import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

/**
 * JSON key albeLix fills billItems; when the key is absent the list stays null, not empty.
 */
@KSerializable
data class AlbeLix(@SerialName("albeLix") val billItems: List<BillSummaryItem>? = null): Serializable
