package com.orange.care.equipment.manager

internal class FetchInstallationInfos(private val manager: EquipmentManager, private val id: String) {
	/**
	 * Keyed only by the given id, not by contract; the result is typed Any?.
	 */
	suspend operator fun invoke(): Any? = manager.api.getInstallationInfos(id)
}
