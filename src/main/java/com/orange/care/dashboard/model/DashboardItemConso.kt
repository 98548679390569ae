/*
 * Holds one consumption entry for the dashboard as an immutable value that can be written and read
 * by both kotlinx.serialization and Java serialization.
 */
package com.orange.care.dashboard.model

import com.orange.care.conso.model.ConsumptionBundle
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding works when fields are missing; an absent clickable
 * becomes true rather than null.
 */
@Serializable
data class DashboardItemConso(val title: String? = null,
                              val titleLong: String? = null,
                              val date: String? = null,
                              val dateText: String? = null,
                              val familyCode: String? = null,
                              val familyType: String? = null,
                              val bundle: ConsumptionBundle? = null,
                              val clickable: Boolean? = true) : java.io.Serializable
