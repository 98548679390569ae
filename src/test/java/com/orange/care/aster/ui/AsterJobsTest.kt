package com.orange.care.aster.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AnnotatedString
import aster.ui.AsterDetailFragment
import com.orange.care.aster.ui.compose.AsterCeilingModifyActivity
import backend.Backend
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1Switch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 13 (spending caps per category, a ceiling changed) and job 14 (services a line may use), Camille signed in. */
@RunWith(RobolectricTestRunner::class)
class AsterJobsTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() = backend.stop()

    private fun shows(screen: Activity, vararg shown: String) = await(seen = { texts(screen) }) { texts(screen).takeIf { it.containsAll(shown.toList()) } }

    /** The caps home from its link, showing its categories; [page] is the view of the category tab shown. */
    private fun caps(tab: Int): Pair<AsterActivity, android.view.View> {
        val caps = launch(AsterActivity::class.java, LinkCatalog.getInAppIntent(app, "/conso/c-mob-1/categories")!!)
        shows(caps, "Numéros surtaxés", "Achats")
        val home = caps.supportFragmentManager.fragments.first { it is AsterDetailFragment } as AsterDetailFragment
        return caps to home.selectedItems[tab]
    }

    @Test
    fun capsLinkShowsTheServicesAndTheCeilingOfEachCategory() {
        val (caps, _) = caps(0)
        shows(caps, "SMS+ et numéros surtaxés", "Autorisé", "Appels vers numéros spéciaux", "Bloqué")
        HomeStart.tap(caps, "Achats")
        shows(caps, "Plafond d'achats mensuel", "Achats sur facture mobile", "Abonnements")
    }

    @Test
    fun ceilingChangedThenConfirmed() {
        val (caps, purchases) = caps(1)
        purchases.findViewById<Ob1MessageView>(R.id.view_aster_home_tab_omv_unavailable).btAction.performClick()
        val ceiling = launch(AsterCeilingModifyActivity::class.java, shadowOf(caps).nextStartedActivity)
        shows(ceiling, ceiling.getString(R.string.aster_last_modified_date, "02/11/2026"))
        type(ceiling, "80")
        HomeStart.click(ceiling, ceiling.getString(R.string.button_validate))
        shows(ceiling, ceiling.getString(R.string.aster_modify_ok_purchases_title), ceiling.getString(R.string.aster_modify_ok_label))
        assertEquals("""{"ceiling":[{"category":"purchases","spendingLimitAmount":80}]}""", backend.calls.last { it.method == "POST" }.body)
    }

    @Test
    fun serviceSwitchedOnThenConfirmed() {
        val (caps, calls) = caps(0)
        calls.findViewById<View>(R.id.aster_home_tab_equipment_bt_modify).performClick()
        val modify = launch(AsterModificationActivity::class.java, shadowOf(caps).nextStartedActivity)
        shows(modify, "SMS+ et numéros surtaxés", "Appels vers numéros spéciaux")
        // the blocked service is switched on, then the change validated
        modify.window.decorView.findViewWithTag<View>("Appels vers numéros spéciaux").findViewById<Ob1Switch>(R.id.ob1_switch_list_sw).performClick()
        // a device's clock is past the tap filter's first second (SafeClickListener)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        HomeStart.tap(modify, modify.getString(R.string.aster_modify_validate))
        shows(modify, modify.getString(R.string.aster_modify_ok_calls_title), modify.getString(R.string.aster_modify_ok_label))
        assertEquals("""{"services":[{"id":"svc-voice-plus","idScal":"SCAL-12","status":"authorized"}]}""", backend.calls.last { it.method == "POST" }.body)
    }

    /** Types into the Compose text field, as the keyboard does. */
    private fun type(activity: Activity, text: String) {
        fun find(node: SemanticsNode): SemanticsNode? =
            if (SemanticsActions.SetText in node.config) node else node.children.firstNotNullOfOrNull { find(it) }
        fun root(view: View): RootForTest? = view as? RootForTest
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        find(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)!!.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
