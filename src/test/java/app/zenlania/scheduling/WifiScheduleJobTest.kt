package app.zenlania.scheduling

import android.app.Activity
import android.content.DialogInterface
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.shows
import com.orange.care.dashboard.ui.HomeStart.start
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The box's Wi-Fi schedule, from the box page's Wi-Fi card, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // the box page's cards on the screen, to be touched
class WifiScheduleJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() {
        HomeStart.close()
        backend.stop()
    }

    @Test
    fun weekIsShownAndItsScheduleDeleted() {
        val page = HomeStart.boxPage()
        shows(page, "Mot de passe, planning")
        HomeStart.touch(page, "Mot de passe, planning")
        val wifi = start(shadowOf(page).nextStartedActivity)
        shows(wifi, "Planning")
        HomeStart.tap(wifi, "Planning")
        val days = start(shadowOf(wifi).nextStartedActivity)
        // the seven days, the Wi-Fi slot (midnight to 7) on the bars of Monday to Friday
        shows(days, "Lun.", "Mar.", "Mer.", "Jeu.", "Ven.", "Sam.", "Dim.", "Supprimer le planning")
        val week = days.findViewById<RecyclerView>(R.id.fragment_zenlania_scheduling_rv)
        fun bars() = (0 until 7).map { week.getChildAt(it).findViewById<ViewGroup>(R.id.zenlania_scheduling_item_day_bar_rl).childCount }
        await(seen = { bars() }) { bars().takeIf { it == listOf(1, 1, 1, 1, 1, 0, 0) } }
        // "delete" asks first; the box's schedule is then emptied and the week opened again shows none
        HomeStart.tap(days, "Supprimer le planning")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val again = await(seen = { texts(days) }) { shadowOf(days).nextStartedActivity }
        assertEquals("DELETE", backend.calls.single { it.path == "api/sce/v1/device/schedule" && it.method != "GET" }.method)
        shows(start(again), "Ajouter une plage horaire")
    }
}
