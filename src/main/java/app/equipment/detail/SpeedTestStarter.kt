/*
 * Suspending callable that runs a speed test with the fragment's context, passing true and the
 * app-wide primary store.
 */
package app.equipment.detail

import app.network.SpeedTestRunner
import service.locator.AppServices

class SpeedTestStarter(
        private val fragment: EquipmentFragment) {
    suspend operator fun invoke() {
        SpeedTestRunner
                .getInstance(fragment.requireContext())
                .runSpeedTest(true, AppServices.getInstance().primaryStore)
    }
}
