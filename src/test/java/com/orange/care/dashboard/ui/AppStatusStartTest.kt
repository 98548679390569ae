package com.orange.care.dashboard.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.orange.care.core.ui.SplashScreenActivity
import com.orange.mysosh.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The remote status FORBIDDEN (remote config "application_status", brought by the splash's fetch) sends the
 * launch straight to the home screen, which shows the update screen with the status's texts instead of the app.
 */
@RunWith(RobolectricTestRunner::class)
class AppStatusStartTest {

    private fun start(remoteConfig: String): Activity {
        val values = JSONObject(javaClass.getResource("/remoteconfig/$remoteConfig")!!.readText())
        Firebase.remoteConfig.setFetchedValues(values.keys().asSequence().associateWith { values.get(it).toString() })
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        var intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        for (expected in listOf(SplashScreenActivity::class.java, DashboardActivity::class.java)) {
            assertEquals(expected.name, intent.component!!.className)
            val activity = Robolectric.buildActivity(expected, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            intent = shadowOf(activity).nextStartedActivity // the last one started, on top
        }
        assertEquals(UpdateApplicationActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(UpdateApplicationActivity::class.java, intent).setup().get()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun forcedUpdateShowsTheStatusAndItsButtonOpensTheStore() {
        val update = start("forbidden-update.json")
        assertEquals("Mise à jour nécessaire", update.text(R.id.tvTitle))
        assertEquals("Mettre à jour", update.text(R.id.btnUpdate))
        update.findViewById<Button>(R.id.btnUpdate)!!.performClick()
        val store = shadowOf(update).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.orange.mysosh", store.dataString)
    }

    @Test
    fun serviceUnavailableShowsItsMessage() {
        val unavailable = start("forbidden-unavailable.json")
        assertEquals("Service indisponible", unavailable.text(R.id.tvTitle))
        assertEquals("L'application est momentanément indisponible. Merci de réessayer plus tard.", unavailable.text(R.id.tvDetails))
    }
}
