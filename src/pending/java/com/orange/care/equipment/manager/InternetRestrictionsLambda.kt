/*
 * Adds the given restrictions as a slot on the owner's contract through its api and returns the
 * result untyped.
 */
package com.orange.care.equipment.manager

import com.orange.care.mlb.model.InternetRestrictions

class InternetRestrictionsLambda(
    private val owner: HomeLanManager,
    private val restrictions: InternetRestrictions,
) {
    suspend operator fun invoke(): Any? {
        return owner.api.addInternetRestrictionSlot(owner.contractId, restrictions)
    }
}
