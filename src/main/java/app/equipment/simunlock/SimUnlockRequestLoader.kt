/*
 * Sends one SIM unlock request through the view model's shared repository and posts the result to
 * unlockResult, which LiveData only accepts on the main thread.
 */
package app.equipment.simunlock

import com.orange.care.equipment.model.SimUnlockRequestBody

class SimUnlockRequestLoader (private val viewModel: SimUnlockViewModel, private val requestBody: SimUnlockRequestBody) {

  suspend fun load() {
    viewModel.unlockResult.value = viewModel.equipmentManager.sendSimUnlockRequest(requestBody)
  }
}
