package com.orange.care.portfolio

import android.app.Activity
import backend.Backend
import com.google.gson.JsonArray
import com.orange.care.bill.ui.BillHomeActivity
import com.orange.care.conso.ui.ConsumptionActivity
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.core.ui.selector.ContractSelectorActivity
import com.orange.care.core.ui.selector.UsageSelectorActivity
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.tap
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.portfolio.ui.add.ContractCredentialsActivity
import com.orange.care.portfolio.ui.add.OTPChoiceActivity
import com.orange.care.portfolio.ui.delete.PortfolioDeleteActivity
import com.orange.care.portfolio.ui.vim.VimActivity
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FormEditText
import org.junit.After
import session.AppSession
import session.getContractsViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Picking, adding and removing a contract, from the app's contract links, Camille signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PortfolioJobsTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
    }

    /** Signs in and opens the account's home, which loads the contracts the links then offer. */
    private fun home(login: String = "camille.martin@example.org", password: String = "Soleil-2024", cid: String = "c-mob-1"): DashboardActivity {
        HomeStart.signIn(login, password)
        // the account's contracts loaded as the splash does (an earlier test's account may have left its own)
        AppSession.getContractsViewModel().reload()
        await { AppSession.getContractsViewModel().findContractItem(cid) }
        return launch(DashboardActivity::class.java, HomeStart.home())
    }

    @After
    fun stop() = backend.stop()

    private fun shows(activity: Activity, vararg shown: String) = await(seen = { texts(activity) }) { texts(activity).takeIf { it.containsAll(shown.toList()) } }

    private fun <A : Activity> open(cls: Class<A>, link: String) = launch(cls, LinkCatalog.getInAppIntent(app, link)!!)

    @Test
    fun pickedContractOpensTheLinkedScreenForIt() {
        home()
        val selector = open(ContractSelectorActivity::class.java, "/selecteur-contrat/facture/:cid").also { shows(it, "Forfait 100 Go", "Box Fibre") }
        tap(selector, "Box Fibre")
        val next = shadowOf(selector).nextStartedActivity
        assertEquals(BillHomeActivity::class.java.name, next.component?.className)
        assertEquals("c-box-1", next.getStringExtra("ContractIdKey"))
        // the screen opened for it makes it the selected contract
        launch(BillHomeActivity::class.java, next)
        assertEquals("c-box-1", AppSession.getContractsViewModel().selectedCid)
        // a line: the usage selector lists the contracts' equipment; the one picked opens its consumption
        val lines = open(UsageSelectorActivity::class.java, "/selecteur-usage/conso/:cid/:usageCode").also { shows(it, "Pixel 7", "Livebox 6") }
        tap(lines, "Pixel 7")
        val conso = shadowOf(lines).nextStartedActivity
        assertEquals(ConsumptionActivity::class.java.name, conso.component?.className)
        assertEquals(listOf("c-mob-1", "31001"), listOf(conso.getStringExtra("ContractIdKey"), conso.getStringExtra("EquipmentKey")))
    }

    @Test
    fun contractIsAddedWithItsReferenceAndClientNumber() {
        home()
        fun submit(credential: String) = open(ContractCredentialsActivity::class.java, "/ajouter-contrat").also {
            shows(it, "Continuer")
            it.findViewById<Ob1FormEditText>(R.id.contract_ref_et).setText("REF-0655443322")
            it.findViewById<Ob1FormEditText>(R.id.vim_client_number_et).setText(credential)
            tap(it, "Continuer")
        }
        // a wrong client number: the server's message, full screen as the user is signed in
        shows(submit("0000"), "Identifiants incorrects")
        shows(submit("4321"), app.getString(R.string.portfolio_add_ok_contract_ko_message))
    }

    @Test
    fun removedContractIsConfirmed() {
        home()
        // the line signed in with stays
        shows(open(PortfolioDeleteActivity::class.java, "/retirer-contrat/c-mob-1"), app.getString(R.string.portfolio_delete_info_logged))
        val selector = open(ContractSelectorActivity::class.java, "/retirer-contrat").also { shows(it, "Box Fibre") }
        tap(selector, "Box Fibre")
        val delete = launch(PortfolioDeleteActivity::class.java, shadowOf(selector).nextStartedActivity).also { shows(it, "Supprimer le contrat", "Box Fibre") }
        delete.findViewById<android.view.View>(R.id.portfolio_item_delete_fragment_bt_delete).performClick()
        shows(delete, "Contrat Box Fibre retiré")
    }

    @Test
    fun contractEndingNoDiscountIsOfferedForRemoval() {
        home()
        // no discount of the account's other lines ends with the box
        backend.write("u1", "api/portfoliomanager/discountRights/simulateContractExclusion/c-box-1", JsonArray())
        shows(open(PortfolioDeleteActivity::class.java, "/retirer-contrat/c-box-1"), "Supprimer le contrat", "Box Fibre")
    }

    @Test
    fun identityCheckLiftsTheRestrictionsWithTheClientNumber() {
        // Louis's box waits for the identity check
        home("louis.bernard@example.org", "Marine-77", "c-mob-2")
        fun submit(number: String) = open(VimActivity::class.java, "/vim").also {
            shows(it, "Votre contrat", "Box Fibre")
            it.findViewById<Ob1FormEditText>(R.id.vim_client_number_et).setText(number)
            it.findViewById<android.view.View>(R.id.bt_validate).performClick()
        }
        // a client number has ten digits; a wrong one is refused by the server
        shows(submit("12345"), app.getString(R.string.vim_error_client_number))
        shows(submit("7000000000"), app.getString(R.string.vim_error_title))
        shows(submit("7012345678"), app.getString(R.string.vim_confirm_title))
    }

    @Test
    fun suggestedContractIsAttachedWithTheCodeSentBySms() {
        // Louis's home suggests a line that seems to be his
        val home = home("louis.bernard@example.org", "Marine-77", "c-mob-2")
        tap(home.also { shows(it, "Forfait 5 Go", "Forfait 2h") }, "Forfait 2h")
        shows(home, "Ce contrat semble vous appartenir")
        HomeStart.click(home, "Rattacher ce contrat")
        val intent = generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className == OTPChoiceActivity::class.java.name }
        val add = launch(OTPChoiceActivity::class.java, intent).also { shows(it, app.getString(R.string.portfolio_add_otp_choice_sms)) }
        add.findViewById<android.view.View>(R.id.bt_validate).performClick()
        shows(add, app.getString(R.string.portfolio_add_otp_title))
        add.findViewById<android.widget.EditText>(R.id.otp_code_et).setText("246801")
        // the time to type it: the button drops taps in the clock's first second (the host's clock starts near 0)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        add.findViewById<android.view.View>(R.id.bt_validate).performClick()
        shows(add, "Contrat Forfait 2h ajouté", "Il apparaît dans vos contrats.")
    }
}
