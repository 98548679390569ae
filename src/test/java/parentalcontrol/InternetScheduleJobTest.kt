package parentalcontrol

import android.app.Activity
import android.view.View
import android.view.ViewGroup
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

/** A device's internet schedule (parental control): a slot added from the device's page and changed from its day, in the slot editor, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // the box page's cards on the screen, to be touched
class InternetScheduleJobTest {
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

    /** Camille's laptop's page, from the box page's parental control card. */
    private fun device(): Activity {
        val page = HomeStart.boxPage().also { shows(it, "Contrôle du temps de connexion") }
        HomeStart.touch(page, "Contrôle du temps de connexion")
        val devices = start(shadowOf(page).nextStartedActivity).also { shows(it, "Portable de Camille") }
        HomeStart.tap(devices, "Portable de Camille")
        return start(shadowOf(devices).nextStartedActivity).also { shows(it, "Portable de Camille") }
    }

    /** Saves the editor's form and returns the last slot call it made. */
    private fun save(editor: Activity): Backend.Call {
        await(seen = { texts(editor) }) { editor.findViewById<View>(R.id.zenlania_scheduling_add_edit_save).takeIf { it.isEnabled } }
        HomeStart.tap(editor, "Enregistrer")
        await(seen = { texts(editor) }) { editor.isFinishing.takeIf { it } }
        return backend.calls.last { it.path.startsWith("api/ins/v1/device/internetRestrictions/schedule/slot") }
    }

    /** The page's week, once shown (laid out, as a display draws it). */
    private fun week(page: Activity) = await(seen = { texts(page) }) {
        page.findViewById<RecyclerView>(R.id.fragment_zenlania_scheduling_rv)?.takeIf { it.isShown }
            ?.apply { measure(exactly(800), exactly(2000)); layout(0, 0, 800, 2000) }?.takeIf { it.childCount == 7 }
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    @Test
    fun slotIsAddedThenChangedFromItsDay() {
        val device = device()
        await { device.findViewById<View>(R.id.fragment_zenlania_scheduling_planning_btn_add_schedule)?.takeIf { it.isShown } }.performClick()
        val adding = start(shadowOf(device).nextStartedActivity).also { shows(it, "Ajouter une coupure d'internet") }
        HomeStart.tap(adding, "Coupure du Wi-Fi")
        HomeStart.tap(adding, "Samedi")
        val add = save(adding)
        assertEquals("POST d-1", add.method + " " + add.json().asJsonObject["deviceId"].asString)
        // the device's page opened again has the week of the slot the box kept: a bar on Saturday only
        val again = start(device.intent)
        fun bars() = (0 until 7).map { week(again).getChildAt(it).findViewById<ViewGroup>(R.id.zenlania_scheduling_item_day_bar_rl).childCount }
        await(seen = { bars() }) { bars().takeIf { it == listOf(0, 0, 0, 0, 0, 1, 0) } }
        // Saturday's page lists the slot; the editor opens on it and Sunday is added
        week(again).getChildAt(5).findViewById<View>(R.id.zenlania_scheduling_item_day_selector).performClick()
        val day = start(shadowOf(again).nextStartedActivity)
        await(seen = { texts(day) }) { day.findViewById<RecyclerView>(R.id.fragment_zenlania_scheduling_day_content_rv)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
            .run { measure(exactly(width), exactly(2000)) }
        HomeStart.tap(day, "Coupure du Wi-Fi")
        val editing = start(shadowOf(day).nextStartedActivity).also { shows(it, "Modifier la coupure d'internet") }
        HomeStart.tap(editing, "Dimanche")
        val edit = save(editing)
        assertEquals("PUT api/ins/v1/device/internetRestrictions/schedule/slot/s-1", edit.method + " " + edit.path)
        val kept = backend.read("u1", "api/ins/v1/device/internetRestrictions/schedule").asJsonObject["slots"].asJsonArray
        assertEquals("[SATURDAY, SUNDAY]", kept.single().asJsonObject["days"].asJsonArray.map { it.asString }.toString())
    }
}
