package app.zenlania.scheduling

import android.app.Activity
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.shows
import com.orange.care.dashboard.ui.HomeStart.start
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1Dropdown
import com.orange.ob1.ui.Ob1RadioButtonList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowListPopupWindow

/** A Wi-Fi schedule slot added from the week and changed from its day, in the slot editor, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // the box page's cards on the screen, to be touched
class WifiScheduleSlotJobTest {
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

    /** The week, from the box page's Wi-Fi card and its "planning" item. */
    private fun week(): Activity {
        val page = HomeStart.boxPage()
        shows(page, "Mot de passe, planning")
        HomeStart.touch(page, "Mot de passe, planning")
        val wifi = start(shadowOf(page).nextStartedActivity)
        shows(wifi, "Planning")
        HomeStart.tap(wifi, "Planning")
        return start(shadowOf(wifi).nextStartedActivity).also { shows(it, "Lun.", "Dim.") }
    }

    /** The editor, once its form is filled (the slot's times, or now rounded up to the quarter). */
    private fun editor(from: Activity): Activity {
        val editor = start(shadowOf(from).nextStartedActivity)
        await(seen = { texts(editor) }) { editor.findViewById<Ob1Dropdown>(R.id.zenlania_scheduling_add_edit_end).text.takeIf { it.isNotEmpty() } }
        return editor
    }

    /** Picks the time from the dropdown's list (laid out, as a display draws it), as a finger does. */
    private fun pick(editor: Activity, id: Int, time: String) {
        val field = editor.findViewById<Ob1Dropdown>(id).autoCompleteTextView
        field.showDropDown()
        val list = ShadowListPopupWindow.getLatestListPopupWindow()
        list.listView!!.run { measure(exactly(800), exactly(40000)); layout(0, 0, 800, 40000) }
        list.performItemClick((0 until field.adapter.count).first { field.adapter.getItem(it) == time })
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    private fun save(editor: Activity): Backend.Call {
        HomeStart.tap(editor, "Enregistrer")
        await(seen = { texts(editor) }) { editor.isFinishing.takeIf { it } }
        return backend.calls.single { it.path.startsWith("api/sce/v1/device/schedule/slot") }
    }

    @Test
    fun slotIsAddedFromTheWeek() {
        val days = week()
        days.findViewById<Button>(R.id.fragment_zenlania_scheduling_planning_btn_add_schedule).performClick()
        val editor = editor(days)
        HomeStart.tap(editor, "Coupure du Wi-Fi")
        HomeStart.tap(editor, "Samedi")
        pick(editor, R.id.zenlania_scheduling_add_edit_start, "21:00")
        pick(editor, R.id.zenlania_scheduling_add_edit_end, "23:00")
        val add = save(editor)
        assertEquals("POST" to """{"begin":"T21:00:00","end":"T23:00:00","type":"WIFI","days":["SATURDAY"]}""", add.method to add.body)
        // the week opened again has the Wi-Fi cut on Saturday too
        val again = start(days.intent).also { shows(it, "Lun.") }
        val week = again.findViewById<RecyclerView>(R.id.fragment_zenlania_scheduling_rv)
        fun bars() = (0 until 7).map { week.getChildAt(it)?.findViewById<android.view.ViewGroup>(R.id.zenlania_scheduling_item_day_bar_rl)?.childCount }
        await(seen = { bars() }) { bars().takeIf { it == listOf(1, 1, 1, 1, 1, 1, 0) } }
    }

    @Test
    fun slotIsChangedFromItsDay() {
        val days = week()
        days.findViewById<RecyclerView>(R.id.fragment_zenlania_scheduling_rv).getChildAt(0).findViewById<View>(R.id.zenlania_scheduling_item_day_selector).performClick()
        val day = start(shadowOf(days).nextStartedActivity)
        // Monday's page lists its slot (its list laid out, as a display draws it)
        val slots = await { day.findViewById<RecyclerView>(R.id.fragment_zenlania_scheduling_day_content_rv)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        slots.measure(exactly(slots.width), exactly(2000))
        shows(day, "Lundi, de 00h à 07h")
        HomeStart.tap(day, "Coupure du Wi-Fi")
        val editor = editor(day)
        shows(editor, "Modifier la plage horaire", "00:00", "07:00")
        // a start after the end: the end field says so and the slot is not sent
        pick(editor, R.id.zenlania_scheduling_add_edit_start, "08:00")
        shows(editor, "La fin doit être après le début")
        HomeStart.tap(editor, "Enregistrer")
        assertEquals(false, editor.isFinishing)
        pick(editor, R.id.zenlania_scheduling_add_edit_end, "09:00")
        val edit = save(editor)
        assertEquals("PUT api/sce/v1/device/schedule/slot/s-1", edit.method + " " + edit.path)
        assertEquals("T08:00:00-T09:00:00", com.google.gson.JsonParser.parseString(edit.body).asJsonObject.let { it["begin"].asString + "-" + it["end"].asString })
    }

    @Test
    fun aStandbySlotOpensWithTheStandbyItemChecked() {
        backend.write("u1", "api/sce/v1/device/schedule", com.google.gson.JsonParser.parseString(
            """{"enable": true, "availableTypes": ["WIFI", "STANDBY"], "slots": [{"id": "s-1", "begin": "T00:00:00", "end": "T07:00:00", "type": "STANDBY", "days": ["MONDAY"]}]}"""))
        val days = week()
        days.findViewById<RecyclerView>(R.id.fragment_zenlania_scheduling_rv).getChildAt(0).findViewById<View>(R.id.zenlania_scheduling_item_day_selector).performClick()
        val day = start(shadowOf(days).nextStartedActivity)
        val slots = await { day.findViewById<RecyclerView>(R.id.fragment_zenlania_scheduling_day_content_rv)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        slots.measure(exactly(slots.width), exactly(2000))
        HomeStart.tap(day, "Veille de la box")
        val editor = editor(day)
        assertEquals(true, editor.findViewById<Ob1RadioButtonList>(R.id.zenlania_scheduling_add_edit_standby).checked)
    }
}
