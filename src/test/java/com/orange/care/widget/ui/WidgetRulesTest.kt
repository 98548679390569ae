package com.orange.care.widget.ui

import android.appwidget.AppWidgetManager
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

    private fun texts(view: View?) = lines(view).toSet()  // the layouts hold the texts twice (bundle and internet rows)
    private fun lines(view: View?): List<String> = when {
        view is TextView && view.visibility == View.VISIBLE && view.text.isNotBlank() -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { lines(view.getChildAt(it)) }
        else -> emptyList()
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
}
