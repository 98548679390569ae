package app.equipment3

import analytics4.AnalyticsTracker
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import app.restart.EquipmentViewModel
import com.orange.care.equipment.model.Action
import com.orange.care.equipment.model.Equipment
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.equipment.ui.fenrara.FirebaseEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The contact sheet's call button (DoOpenNumber, DialAction): the call is tracked, then the dialer opens on the number. */
@RunWith(RobolectricTestRunner::class)
class ContactServiceCallJobTest {

    @Test
    @Config(shadows = [FirebaseEvents::class], instrumentedPackages = ["com.google.firebase.analytics"])
    fun theCallIsTrackedThenTheDialerOpens() {
        AnalyticsTracker.enabled = true // the user's consent
        try {
            val page = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            page.setContent { ContactScBottomSheetContent(hashMapOf("equipment" to "elbedex"), page, mutableStateOf(true)) }

            HomeStart.click(page, "Appeler le service client")

            assertTrue("care_internet_info_plpaupm plpAuPm" in FirebaseEvents.logged)
            val opened = shadowOf(page).nextStartedActivity
            assertEquals(Intent.ACTION_DIAL to "tel:5550100", opened.action to opened.dataString)
        } finally {
            AnalyticsTracker.enabled = false
        }
    }

    @Test
    @Config(shadows = [FirebaseEvents::class], instrumentedPackages = ["com.google.firebase.analytics"])
    fun theInstallTapIsTrackedThenOpensTheContactSheet() {
        AnalyticsTracker.enabled = true // the user's consent
        try {
            val page = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            val sheet = mutableStateOf(false) // EquipmentContent's showContactSC, as showEquipmentMessages hands it on
            val equipment = Equipment(mutableListOf(Action(id = "plpAuPmWithCustomerAtHome")))
            page.setContent {
                InstallSection(equipment, null, EquipmentViewModel(), sheet)
                if (sheet.value) ContactScBottomSheetContent(hashMapOf(), page, sheet)
            }

            HomeStart.click(page, "Installer ma box") // ElbedexInstallAction

            assertTrue(FirebaseEvents.logged.toString(), "instal_elbedex_formulaire Installer ma box" in FirebaseEvents.logged)
            HomeStart.shows(page, "Appeler le service client")
        } finally {
            AnalyticsTracker.enabled = false
        }
    }
}
