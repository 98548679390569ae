/*
 * Requests the contract's SSW list; the !! throws when the call returns null.
 */
package com.orange.care.equipment.manager

import com.orange.care.mlb.model.FenraRa
import retrofit2.Response

internal class GetSswListAction(private val manager: DiscoverManager) {
	suspend operator fun invoke(): Response<List<FenraRa?>?> = manager.api.getSswList(manager.contractId)!!
}
