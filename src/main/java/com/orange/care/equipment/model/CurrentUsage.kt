/*
 * Models current consumption, mapping JSON key "total" to consumptionTotal and "standByEconomy" to
 * standbyEconomy.
 */
package com.orange.care.equipment.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

/**
 * consumptionTotal may be absent, but standbyEconomy has no default, so decoding fails without it.
 */
@Serializable
data class CurrentUsage(
	@SerialName("total") val consumptionTotal : Long? = null,
	@SerialName("standByEconomy") val standbyEconomy : StandbyEconomy
) : JavaSerializable
