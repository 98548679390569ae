package com.orange.care.evvalor

import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.Backend
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.evvalor.model.SubscriptFE
import com.orange.care.evvalor.ui.BillParamActivity
import com.orange.care.evvalor.ui.BillParamDetailActivity
import com.orange.care.evvalor.ui.BillParamNotifActivity
import com.orange.care.evvalor.ui.BillSubscribeHomeActivity
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Job 10 (F06) from the bill parameters deep link, Camille signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class EBillJobsTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun billParametersOfferTheElectronicBillWhichIsSubscribedThroughItsDetailAndNotificationSteps() {
        val params = launch(BillParamActivity::class.java, LinkCatalog.getInAppIntent(app, "/param-f/c-mob-1")!!)
        // the notification contacts and the paper format
        val shown = listOf("Notifications de facture", "camille.martin@example.org", "SMS", "Format de la facture", "Facture papier")
        await(seen = { texts(params) }) { texts(params).takeIf { it.containsAll(shown) } }
        params.findViewById<Button>(R.id.bill_format_bt_modify).performClick()
        val intent = generateSequence { shadowOf(params).nextStartedActivity }.first { it.component?.className == BillSubscribeHomeActivity::class.java.name }
        val subscribe = launch(BillSubscribeHomeActivity::class.java, intent)
        await(seen = { texts(subscribe) }) { texts(subscribe).takeIf { "Disponible dans l'application dès son émission" in it } }
        subscribe.findViewById<Button>(R.id.bt_validate).performClick()
        // validated: the subscription form goes on to its detail step, this screen closes
        val detailIntent = generateSequence { shadowOf(subscribe).nextStartedActivity }.first { it.component?.className == BillParamDetailActivity::class.java.name }
        assertTrue(subscribe.isFinishing)
        // the detail level chosen, then the notification contacts; validating them subscribes (POST)
        val detail = launch(BillParamDetailActivity::class.java, detailIntent).also { shows(it, "Facture simple", "Facture détaillée") }
        HomeStart.tap(detail, "Facture détaillée")
        detail.findViewById<Button>(R.id.bt_validate).performClick()
        val notifIntent = generateSequence { shadowOf(detail).nextStartedActivity }.first { it.component?.className == BillParamNotifActivity::class.java.name }
        assertEquals("full", (notifIntent.getSerializableExtra("SubscriptFE") as SubscriptFE).detail)
        val notif = launch(BillParamNotifActivity::class.java, notifIntent).also { shows(it, "camille.martin@example.org") }
        notif.findViewById<Button>(R.id.bt_validate).performClick()
        val done = await(seen = { backend.calls.map { it.method + " " + it.path } }) { (ShadowAlertDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertEquals("Vous êtes passé(e) à la facture électronique.", done.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // the parameters now show the electronic bill
        val after = launch(BillParamActivity::class.java, LinkCatalog.getInAppIntent(app, "/param-f/c-mob-1")!!)
        assertTrue("Facture papier" !in shows(after, "Facture électronique", "Disponible chaque mois dans l'application"))
    }

    private fun shows(activity: android.app.Activity, vararg shown: String) = await(seen = { texts(activity) }) { texts(activity).takeIf { it.containsAll(shown.toList()) } }
}
