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
import backend.Backend
import com.orange.care.aster.ui.compose.AsterCeilingModifyActivity
import com.orange.care.conso.ui.ConsumptionActivity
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
import java.time.Duration

/** Spending caps per category (a ceiling changed) and the services a line may use, Camille signed in. */
@RunWith(RobolectricTestRunner::class)
class AsterJobsTest {
    private lateinit var backend: Backend
    private val path = "api/usages/usagesControl/contracts/c-mob-1"

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() = backend.stop()

    private fun shows(screen: Activity, vararg shown: String) = await(seen = { texts(screen) }) { texts(screen).takeIf { it.containsAll(shown.toList()) } }

    /** The caps home from its link (the categories' page [tab] clicked at [button]), then the screen that click opens. */
    private fun <A : Activity> caps(tab: Int, button: (View) -> View, screen: Class<A>): A {
        val caps = launch(AsterActivity::class.java, LinkCatalog.getInAppIntent(app, "/conso/c-mob-1/categories")!!)
        shows(caps, "Numéros surtaxés", "Achats")
        button((caps.supportFragmentManager.fragments.single() as AsterDetailFragment).selectedItems[tab]).performClick()
        return launch(screen, shadowOf(caps).nextStartedActivity)
    }

    private fun ceiling() = caps(1, { it.findViewById<Ob1MessageView>(R.id.view_aster_home_tab_omv_unavailable).btAction }, AsterCeilingModifyActivity::class.java)

    /** The premium-rate services' screen, where the blocked service is switched on and the change validated. */
    private fun switchOn(meanwhile: () -> Unit = {}) = caps(0, { it.findViewById(R.id.aster_home_tab_equipment_bt_modify) }, AsterModificationActivity::class.java).also {
        shows(it, "SMS+ et numéros surtaxés", "Appels vers numéros spéciaux")
        meanwhile()
        it.window.decorView.findViewWithTag<View>("Appels vers numéros spéciaux").findViewById<Ob1Switch>(R.id.ob1_switch_list_sw).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a device's clock is past the tap filter's first second
        HomeStart.tap(it, it.getString(R.string.aster_modify_validate))
    }

    @Test
    fun capsFromTheOutOfPlanPushShowTheServicesAndTheCeilingOfEachCategory() {
        // the consumption's out-of-plan family offers its caps (its push links to /conso/c-mob-1/categorie?categoryId=purchases)
        val conso = launch(ConsumptionActivity::class.java, LinkCatalog.getInAppIntent(app, "/conso/c-mob-1/synthese")!!)
        shows(conso, "Maîtrisez vos achats hors forfait")
        HomeStart.tap(conso, "Gérer mes plafonds")
        val caps = launch(AsterActivity::class.java, shadowOf(conso).nextStartedActivity)
        shows(caps, "Numéros surtaxés", "Achats", "Plafond d'achats mensuel", "Achats sur facture mobile", "Autorisé")
        // each time the page's data comes (it may come again after it first shows) it rebuilds its tabs on the linked
        // category, which may follow the tap: the tab is tapped again until its services show
        val services = listOf("SMS+ et numéros surtaxés", "Autorisé", "Appels vers numéros spéciaux", "Bloqué")
        await(seen = { texts(caps) }) { HomeStart.tap(caps, "Numéros surtaxés"); texts(caps).takeIf { it.containsAll(services) } }
        HomeStart.tap(caps, caps.getString(R.string.aster_header_knowmore))
        val popup = launch(AsterPopupActivity::class.java, shadowOf(caps).nextStartedActivity)
        shows(popup, popup.getString(R.string.aster_popup_title))
    }

    @Test
    fun ceilingChangedThenConfirmed() {
        val ceiling = ceiling()
        shows(ceiling, ceiling.getString(R.string.aster_last_modified_date, "02/11/2026"))
        type(ceiling, "80")
        HomeStart.click(ceiling, ceiling.getString(R.string.button_validate))
        shows(ceiling, ceiling.getString(R.string.aster_modify_ok_purchases_title), ceiling.getString(R.string.aster_modify_ok_label))
        assertEquals(80, backend.read("u1", path)!!.asJsonObject["categories"].asJsonArray[1].asJsonObject["ceilingInfo"].asJsonObject["customerSpendingLimit"].asJsonObject["spendingLimit"].asInt)
    }

    @Test
    fun ceilingOutOfTenToThreeHundredIsRefusedByTheAppAndOutOfLimitsByTheServer() {
        // the server's limits for this category: 0 to 50
        backend.write("u1", path, backend.read("u1", path)!!.asJsonObject.also {
            it["categories"].asJsonArray[1].asJsonObject["ceilingInfo"].asJsonObject["customerSpendingLimit"].asJsonObject.addProperty("maxLimit", 50)
        })
        val ceiling = ceiling()
        // out of 10 to 300 (as not a number): the app's error
        type(ceiling, "500")
        shows(ceiling, ceiling.getString(R.string.aster_modify_ceiling_amount_error))
        type(ceiling, "80")
        HomeStart.click(ceiling, ceiling.getString(R.string.button_validate))
        shows(ceiling, "Montant non accepté", "Le plafond doit être compris entre 0 € et 50 €.")
    }

    @Test
    fun serviceSwitchedOnThenConfirmed() {
        val modify = switchOn()
        shows(modify, modify.getString(R.string.aster_modify_ok_calls_title), modify.getString(R.string.aster_modify_ok_label))
        assertEquals("""{"services":[{"id":"svc-voice-plus","idScal":"SCAL-12","status":"authorized"}]}""", backend.calls.last { it.method == "POST" }.body)
    }

    @Test
    fun serviceTheOperatorBlockedMeanwhileIsListedAsNotChanged() {
        val modify = switchOn {
            val doc = backend.read("u1", path)!!.asJsonObject.also { it["services"].asJsonArray[1].asJsonObject.addProperty("status", "blocked_by_operator") }
            backend.write("u1", path, doc)
        }
        // the answer is partial (206): the service not changed is named
        shows(modify, modify.getString(R.string.aster_modify_partial_calls_title), modify.getString(R.string.aster_modify_partial_label, "\u2022 Appels vers numéros spéciaux\n"))
    }

    /** Types into the Compose text field, as the keyboard does. */
    private fun type(activity: Activity, text: String) {
        fun find(node: SemanticsNode): SemanticsNode? = if (SemanticsActions.SetText in node.config) node else node.children.firstNotNullOfOrNull { find(it) }
        fun root(view: View): RootForTest? = view as? RootForTest ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        find(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)!!.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
