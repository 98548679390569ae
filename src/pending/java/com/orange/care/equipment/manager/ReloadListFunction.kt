/*
 * Records a loaded restriction list on the owner, clears both reload flags and starts separate
 * work on the list.
 */
package com.orange.care.equipment.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ReloadListFunction(private val owner: HomeLanManager) {

    suspend operator fun invoke(list: List<EquipmentRestriction>) {
        owner.shouldReload = false
        // Handles the loaded list in the background
        CoroutineScope(Dispatchers.IO).launch {
            ActivityHost(owner, list)()
        }
        // launch returns at once, so these assignments do not wait for the ActivityHost work on
        // the IO dispatcher.
        owner.restrictionsReload = false
        owner.restrictionDevices = list
    }
}
