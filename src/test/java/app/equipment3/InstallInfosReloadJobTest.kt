package app.equipment3

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import app.appointment.model.ApiResult2
import app.restart.EquipmentViewModel
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.equipment.model.Action
import com.orange.care.equipment.model.Equipment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** "Installer ma box" (InstallButton, RefreshInstallationInfosAction): the tap reloads the box's installation infos. */
@RunWith(RobolectricTestRunner::class)
class InstallInfosReloadJobTest {

    @Test
    fun theInstallTapReloadsTheInstallationInfos() {
        val backend = HomeStart.backend()
        try {
            HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
            val page = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            val equipmentVM = EquipmentViewModel().apply { contractId = "c-box-1" }
            val equipment = Equipment(mutableListOf(Action(id = "plpAuPmWithCustomerAtHome")))
            page.setContent { InstallSection(equipment, "c-box-1", equipmentVM, mutableStateOf(false)) }

            HomeStart.click(page, "Installer ma box")

            val infos = HomeStart.await(seen = { backend.calls.map { it.method + " " + it.path } }) {
                (equipmentVM.elbedexInstallationFlow.value as? ApiResult2.Success)?.data
            }
            assertEquals("Elbedex 6", infos.boxName)
        } finally {
            backend.stop()
        }
    }
}
