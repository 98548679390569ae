package com.orange.care.notifpanel

import android.app.Activity
import android.app.NotificationManager
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.util5.getBoolean2
import app.util5.putString2
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The notification onboarding, asked by the home of a signed-in user (Camille) once the measurement opt-in is answered. */
@RunWith(RobolectricTestRunner::class)
class NotifPanelJobTest {
    private val backend = HomeStart.backend().also {
        app.putString2("allow_data_collectEQ1", "DISABLED")
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }
    private val homeScreen: org.robolectric.android.controller.ActivityController<DashboardActivity> = Robolectric.buildActivity(DashboardActivity::class.java, HomeStart.home()).setup()
    private val home: DashboardActivity = homeScreen.get()
    private val asked = shadowOf(home).nextStartedActivityForResult
    private val panel = Robolectric.buildActivity(NotifPanelActivity::class.java, asked.intent).setup().get()

    @After
    fun stop() = backend.stop()

    private fun dialogTitle() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text

    @Test
    fun acceptedOnboardingIsKeptAndTheHomeAsksNoMore() {
        // the home waits for the onboarding's answer (a link it was given opens after it)
        assertEquals(13579, asked.requestCode)
        assertFalse(home.isMandatoryScreenDisplayed())
        assertTrue(texts(panel).containsAll(listOf("Restez informé", "Accepter", "Plus tard")))
        panel.findViewById<android.view.View>(R.id.notif_panel_activity_btn_accept).performClick()
        assertTrue(panel.isFinishing && app.getBoolean2("notification_panel_10_8_2", false) && app.getBoolean2("notifications", false))
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_CANCELED, null)
        assertTrue(home.isMandatoryScreenDisplayed())
        // answered: the home asks no more
        homeScreen.pause().resume()
        assertNull(shadowOf(home).nextStartedActivityForResult)
    }

    @Test
    fun answersThePhoneDisagreesWithGoThroughItsDialog() {
        // "Plus tard" while the phone allows notifications: the app asks whether to turn them off
        panel.findViewById<android.view.View>(R.id.notif_panel_activity_btn_refuse).performClick()
        assertEquals(app.getString(R.string.about_notifications_dialog_deactivate_title), dialogTitle())
        // "Accepter" while the phone blocks them: the app asks to turn them on, and the onboarding stays
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        panel.findViewById<android.view.View>(R.id.notif_panel_activity_btn_accept).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.about_notifications_dialog_activate_title), dialogTitle())
        assertFalse(panel.isFinishing)
    }
}
