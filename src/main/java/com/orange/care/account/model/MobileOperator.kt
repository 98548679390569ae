/*
 * Mutable operator record, serializable both ways; customerCount defaults to 0, name to null.
 */
package com.orange.care.account.model

import kotlinx.serialization.Serializable

@Serializable
data class MobileOperator(
        var name: String? = null,
        var customerCount: Int? = 0) : java.io.Serializable
