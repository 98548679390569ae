package com.orange.care.o2.ui.o2.synthesis

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.orange.care.dashboard.model.DashboardSuspendedReason
import com.orange.care.o2.model.o2.InstalledOption
import o2.offer.OfferAdapter
import org.junit.Assert.assertEquals
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.shows
import com.orange.mysosh.R
import app.portfolio.ContractsViewModel
import session.AppSession
import session.getContractsViewModel
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The offer synthesis screen (opened by its class, with the contract and the suspension its code reads), Camille signed in. */
@RunWith(RobolectricTestRunner::class)
class LanmeZoActivityJobTest {
    private lateinit var backend: Backend
    @Before fun start() { backend = HomeStart.backend(); HomeStart.signIn("camille.martin@example.org", "Soleil-2024") }
    @After fun stop() = backend.stop()

    private fun open(reason: DashboardSuspendedReason?) = launch(LanmeZoActivity::class.java,
        Intent(app, LanmeZoActivity::class.java).putExtra("ContractIdKey", "c-mob-1").putExtra("SUSPENDED_REASON", reason))

    @Test
    fun theLinesOfferIsLoadedFromTheServerAndListed() {
        val screen = open(null)
        await(seen = { backend.calls.map { it.path } }) { backend.calls.firstOrNull { it.path.endsWith("offer/contracts/c-mob-1") } }
        // the offer's answer ends the loading and lists the line's options
        await { screen.findViewById<View>(R.id.ics_progress_container)?.takeIf { !it.isShown } }
        shows(screen, "Forfait 100 Go")
        val rows = (screen.findViewById<RecyclerView>(R.id.offer_rv).adapter as OfferAdapter).items
        assertEquals(listOf("Option Europe Plus"), rows.filterIsInstance<InstalledOption>().map { it.catalogDetails?.name })
    }

    @Test
    fun aSuspendedLineShowsWhySuspendedInsteadOfItsOffer() {
        // the account's contracts, as the home loaded them: the lost line is shown by its number
        ContractsViewModel.fetchCarrousel(AppSession.getContractsViewModel()).observeForever { }
        await { AppSession.getContractsViewModel().findContractItem("c-mob-1") }
        shows(open(DashboardSuspendedReason.LOSS), app.getString(R.string.contract_suspended_title, "06\u00A012\u00A034\u00A056\u00A078"), app.getString(R.string.default_orange_fr_message))
        shows(open(DashboardSuspendedReason.NONPAYMENT), app.getString(R.string.contract_suspended_unpaid_title), app.getString(R.string.contract_suspended_unpaid_label))
    }
}
