/*
 * Mutable store record with an optional title and department list.
 */
package com.orange.care.shop.model

import kotlinx.serialization.Serializable

/**
 * Supports both kotlinx.serialization and Java serialization.
 */
@Serializable
data class Store(
    var title: String? = null,
    var storeDepartments: ArrayList<StoreDepartment>? = null
) : java.io.Serializable
