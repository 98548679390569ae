package com.orange.care.conso.ui

import android.app.Activity
import android.content.Intent
import backend.Backend
import com.orange.care.conso.ui.useractivity.detail.UserActivityDetailCraActivity
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.mysosh.R
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Consumption, usage history and a transaction's detail from the start, Camille signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ConsumptionJobsTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() = backend.stop()

    private fun shows(screen: Activity, vararg shown: String) = await(seen = { texts(screen) }) { texts(screen).takeIf { it.containsAll(shown.toList()) } }

    @Test
    fun consumptionLinkShowsTheContractsConsumptionDetail() {
        val conso = launch(ConsumptionActivity::class.java, LinkCatalog.getInAppIntent(app, "/conso/c-mob-1/synthese")!!)
        shows(conso, "87,6 Go restants jusqu'au 01/07", "En France", "Internet", "11,9 Go", "Partage de connexion", "0,5 Go")
    }

    @Test
    fun contractWithoutConsumptionShowsTheErrorPage() {
        // the box contract has no consumption document: the server's 404 shows on the error page
        val conso = launch(ConsumptionActivity::class.java, LinkCatalog.getInAppIntent(app, "/conso/c-box-1/details")!!)
        shows(conso, "Not Found")
    }

    @Test
    fun consumptionCardOpensTheUsageHistory() {
        val home = launch(DashboardActivity::class.java, HomeStart.home())
        shows(home, "Ma conso mobile")
        HomeStart.click(home, "Ma conso mobile")
        val history = launch(ConsumptionUserActivityActivity::class.java, await { shadowOf(home).nextStartedActivity })
        // the consumption first, then the first page of the history: its count and rows
        shows(history, "3 communications", "Abonnement hebdomadaire", "2,99 €")
    }

    @Test
    fun historyRowOpensTheTransactionDetail() {
        val history = launch(ConsumptionUserActivityActivity::class.java, LinkCatalog.getInAppIntent(app, "/conso/c-mob-1?equipmentType=mobile")!!)
        shows(history, "Abonnement hebdomadaire")
        // a purchase (with a transaction id) opens its detail: transaction tr-77 for the mobile usage
        HomeStart.tap(history, "Abonnement hebdomadaire")
        val detail = launch(UserActivityDetailCraActivity::class.java, shadowOf(history).nextStartedActivity)
        shows(detail, "Détail de l'achat", "Jeu Éclair", "2,99 €", "REF-TR-77")
    }

    @Test
    fun outOfPlanBundleOpensItsDetailThenItsUsageHistory() {
        val conso = launch(ConsumptionActivity::class.java, LinkCatalog.getInAppIntent(app, "/conso/c-mob-1/synthese")!!)
        shows(conso, "2 SMS+ et 1 appel vers un numéro spécial")
        HomeStart.tap(conso, "2 SMS+ et 1 appel vers un numéro spécial")
        val detail = launch(ConsumptionHFActivity::class.java, shadowOf(conso).nextStartedActivity)
        // the family's title, the bundle's state and its detail; its button opens the out-of-plan history
        shows(detail, "Hors forfait", "3,49 € hors forfait", "2 SMS+ et 1 appel vers un numéro spécial")
        HomeStart.tap(detail, detail.getString(R.string.user_activity_hf_button))
        val history = launch(ConsumptionUserActivityActivity::class.java, shadowOf(detail).nextStartedActivity)
        shows(history, history.getString(R.string.user_activity_hf_title), "Abonnement hebdomadaire")
    }

    @Test
    fun outOfPlanDetailWithoutABundleShowsTheFetchedOutOfPlanBundle() {
        // only the contract id: the detail fetches the contract's consumption and shows its out-of-plan bundle
        val detail = launch(ConsumptionHFActivity::class.java, Intent(app, ConsumptionHFActivity::class.java).putExtra("ContractIdKey", "c-mob-1"))
        shows(detail, "3,49 € hors forfait", "2 SMS+ et 1 appel vers un numéro spécial")
    }
}
