package com.orange.care.equipment.manager

internal class GetSswListAction(private val manager: DiscoverManager) {
	/**
	 * Lists SSW entries for the manager's current contract, read at call time.
	 */
	suspend operator fun invoke() = manager.api.getSswList(manager.contractId)
}
