package com.orange.care.evvalor

import android.app.Activity
import android.widget.Button
import android.widget.EditText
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

/** The paper or electronic bill and its notifications, from the bill parameters deep link, Camille signed in, against the backend stand-in. */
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
        // the notification contacts and the paper format; the electronic bill offered
        val params = params().also { shows(it, "Notifications de facture", "camille.martin@example.org", "SMS", "Format de la facture", "Facture papier") }
        params.findViewById<Button>(R.id.bill_format_bt_modify).performClick()
        val subscribe = next(params, BillSubscribeHomeActivity::class.java).also { shows(it, "Disponible dans l'application dès son émission") }
        subscribe.findViewById<Button>(R.id.bt_validate).performClick()
        // the detail level chosen, then the notification contacts; validating them subscribes (POST)
        val detail = next(subscribe, BillParamDetailActivity::class.java).also { shows(it, "Facture simple", "Facture détaillée") }
        assertTrue(subscribe.isFinishing)
        HomeStart.tap(detail, "Facture détaillée")
        detail.findViewById<Button>(R.id.bt_validate).performClick()
        val notif = next(detail, BillParamNotifActivity::class.java).also { shows(it, "camille.martin@example.org") }
        assertEquals("full", (notif.intent.getSerializableExtra("SubscriptFE") as SubscriptFE).detail)
        notif.findViewById<Button>(R.id.bt_validate).performClick()
        assertEquals("Vous êtes passé(e) à la facture électronique.", await(seen = { backend.calls.map { it.method + " " + it.path } }) { message() })
        // the parameters now show the electronic bill
        assertTrue("Facture papier" !in shows(params(), "Facture électronique", "Disponible chaque mois dans l'application"))
    }

    @Test
    fun billNotificationsAreChangedOnlyToAFrenchMobileNumber() {
        val params = params().also { shows(it, "Notifications de facture") }
        params.findViewById<Button>(R.id.bill_notif_bt_modify).performClick()
        val notif = next(params, BillParamNotifActivity::class.java).also { shows(it, "E-mail", "SMS", "33612345678") }
        val sms = notif.findViewById<EditText>(R.id.billEditSmsText)
        // a landline number is refused before anything is sent
        sms.setText("0145678900")
        notif.findViewById<Button>(R.id.bt_validate).performClick()
        assertEquals(notif.getString(R.string.bill_incorrect_number_content), await { message() })
        assertTrue(backend.calls.none { it.method == "PUT" })
        sms.setText("0711223344")
        notif.findViewById<Button>(R.id.bt_validate).performClick()
        await(seen = { backend.calls.map { it.method + " " + it.path } }) { message().takeIf { it == "Vos notifications de facture sont modifiées." } }
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { notif.isFinishing.takeIf { it } }
        val sent = backend.read("u1", "api/facture/v1.0/evvaLor/contracts/c-mob-1").asJsonObject.getAsJsonObject("notif").getAsJsonObject("notifSMS")
        assertEquals("33711223344", sent.get("value").asString)
    }

    private fun params() = launch(BillParamActivity::class.java, LinkCatalog.getInAppIntent(app, "/param-f/c-mob-1")!!)

    /** The screen of this class that the activity started, started in turn. */
    private fun <A : Activity> next(from: Activity, cls: Class<A>) =
        launch(cls, generateSequence { shadowOf(from).nextStartedActivity }.first { it.component?.className == cls.name })

    /** The message of the dialog on screen. */
    private fun message() = (ShadowAlertDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun shows(activity: Activity, vararg shown: String) = await(seen = { texts(activity) }) { texts(activity).takeIf { it.containsAll(shown.toList()) } }
}
