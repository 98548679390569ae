package com.orange.care.equipment.manager

import com.orange.care.equipment.model.InstallationInfos
import retrofit2.Response

internal class FetchInstallationInfos(private val manager: DeviceRepository, private val id: String) {
	/**
	 * Keyed only by the given id, not by contract.
	 */
	suspend operator fun invoke(): Response<InstallationInfos> = manager.api.getInstallationInfos(id)
}
