/*
 * Requests controls for the owner's contract id and the given key and returns the result untyped.
 */
package com.orange.care.equipment.manager

internal class FetchControlsLambda(
    private val owner: DiscoverManager,
    private val contractKey: String,
) {
    suspend operator fun invoke(): Any? =
        owner.api.getControls(owner.contractId, contractKey)
}
