/*
 * Describes one dashboard contract entry with an id, a title and an optional button.
 */
package com.orange.care.dashboard.model

import kotlinx.serialization.Serializable

/**
 * The button is a var, so it can be set after construction; because it is in equals and hashCode,
 * changing it changes both.
 */
@Serializable
data class DashboardItemContractInfo(val id: String? = null,
                                     val title: String? = null,
                                     var button: DashboardItemButton? = null) : java.io.Serializable
