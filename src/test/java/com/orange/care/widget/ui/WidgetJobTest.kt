package com.orange.care.widget.ui

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import backend.Backend
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The consumption widget placed on the home screen, configured with a contract (Camille signed in). */
@RunWith(RobolectricTestRunner::class)
class WidgetJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun placedWidgetIsConfiguredWithAContract() {
        // the launcher places the widget and opens its configuration (APPWIDGET_CONFIGURE) for it
        val id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(PocketWidget::class.java, R.layout.pocket_widget)
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, PocketWidgetConfActivity::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        val conf = launch(PocketWidgetConfActivity::class.java, intent)
        await(seen = { texts(conf) }) { texts(conf).takeIf { "Forfait 100 Go" in it } }
        // a device's clock is past the tap filter's first second (DebouncedClickListener)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        HomeStart.tap(conf, "Forfait 100 Go")
        // the configuration is accepted for this widget, which then shows the contract's consumption
        assertEquals(Activity.RESULT_OK, shadowOf(conf).resultCode)
        assertTrue(conf.isFinishing)
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        fun widgetTexts(): List<String> = mutableListOf<String>().also { collect(manager.getViewFor(id), it) }
        await(seen = { widgetTexts() }) { widgetTexts().takeIf { it.containsAll(listOf("Forfait 100 Go", "12,4 Go utilisés sur 100 Go")) } }
        // a tap on the widget (its broadcast to PocketWidget) opens the contract's consumption through the app's link
        manager.getViewFor(id).findViewById<android.view.View>(R.id.widget_global_layout).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val link = shadowOf(app).nextStartedActivity
        assertTrue(link.dataString, link.dataString!!.matches(Regex("mysosh://conso/c-mob-1\\?utm_source=\\w+_widget_suivi_conso&utm_medium=taille_petit&.*")))
        assertEquals(com.orange.care.core.ui.SplashScreenActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
    }

    private fun collect(view: android.view.View?, texts: MutableList<String>) {
        if (view is android.widget.TextView && view.visibility == 0 && view.text.isNotBlank()) texts += view.text.toString()
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }
}
