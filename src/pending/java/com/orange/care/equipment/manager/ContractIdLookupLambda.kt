/*
 * Requests internet restrictions for the owner's contract id and the given key and returns the
 * result untyped.
 */
package com.orange.care.equipment.manager

internal class ContractIdLookupLambda(
    private val owner: HomeLanManager,
    private val contractKey: String,
) {
    suspend operator fun invoke(): Any? =
        owner.api.getInternetRestrictions(owner.contractId, contractKey)
}
