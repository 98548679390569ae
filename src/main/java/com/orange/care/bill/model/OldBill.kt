/*
 * Describes one past bill, serializable by both kotlinx.serialization and Java serialization.
 */
package com.orange.care.bill.model

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys missing from the input decode as null.
 */
@Serializable
data class OldBill(val date: String? = null, val amount: Int? = null, val entityName: String? = null, val partitionKeyName: String? = null,
                   val partitionKeyValue: String? = null, val tecId: String? = null) : java.io.Serializable
