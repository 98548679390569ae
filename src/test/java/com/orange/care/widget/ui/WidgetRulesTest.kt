package com.orange.care.widget.ui

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.config4.RemoteConfig
import backend.Backend
import com.orange.authentication.manager.signin.SignInActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.UpdateApplicationActivity
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The consumption widget's rules when the home screen updates it: signed out, or the app blocked by the remote status. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)  // the sign-in library's session outlives a test (ServiceLocator): signed out first
class WidgetRulesTest {
    private val backend: Backend = HomeStart.backend()
    private val manager = shadowOf(AppWidgetManager.getInstance(app))

    @After
    fun stop() {
        backend.stop()
        HomeStart.remoteStatus(null)
    }

    /** The widget's shown texts (its layouts hold them twice: bundle and internet rows). */
    private fun texts(view: View?): Set<String> = when (view) {
        is TextView -> setOfNotNull(view.text.toString().takeIf { view.visibility == View.VISIBLE && it.isNotBlank() })
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }.toSet()
        else -> emptySet()
    }

    @Test
    fun a_widgetPlacedWhileSignedOutOpensTheSignIn() {
        // placing the widget updates it (APPWIDGET_UPDATE, onUpdate); nobody is signed in
        manager.createWidget(PocketWidget::class.java, R.layout.pocket_widget)
        assertEquals(SignInActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun b_blockedAppOpensTheUpdateFromTheWidgetWhichThenShowsTheStatus() {
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
        // blocked, the widget also redraws for broadcasts of no widget, which a device's widget service ignores
        manager.bindAppWidgetId(AppWidgetManager.INVALID_APPWIDGET_ID, android.content.ComponentName(app, PocketWidget::class.java))
        val id = manager.createWidget(PocketWidget::class.java, R.layout.pocket_widget)
        assertEquals(setOf("Service indisponible"), texts(manager.getViewFor(id)))
        // the remote status then blocks the app: a tap opens the mandatory update instead of the widget's configuration
        HomeStart.remoteStatus("""{"status":"FORBIDDEN","title":"Mettez à jour l'application","details":"Version retirée."}""")
        HomeStart.await { RemoteConfig.getCurrentStatus().title }
        manager.getViewFor(id).findViewById<View>(R.id.widget_global_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(UpdateApplicationActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(setOf("Mettez à jour l'application"), texts(manager.getViewFor(id)))
    }

    @Test
    fun c_resizedWidgetTakesTheLayoutOfItsSize() {
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
        val id = manager.createWidget(PocketWidget::class.java, R.layout.pocket_widget)
        // the home screen resizes the widget (APPWIDGET_UPDATE_OPTIONS, sizes in dp): narrow is the one-line layout, wide and tall the full one
        fun resize(width: Int, height: Int) = app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED).setClass(app, PocketWidget::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, Bundle().apply {
                putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, width); putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, height) }))
            .also { shadowOf(Looper.getMainLooper()).idle() }
        resize(300, 200)
        assertEquals(setOf("Service indisponible", "Veuillez vous connecter"), texts(manager.getViewFor(id)))
        resize(140, 200)
        assertEquals(setOf("Service indisponible"), texts(manager.getViewFor(id)))
    }
}
