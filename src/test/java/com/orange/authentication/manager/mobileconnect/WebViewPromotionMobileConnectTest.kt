package com.orange.authentication.manager.mobileconnect

import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import backend.Backend
import com.orange.authentication.manager.R
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Mobile Connect promotion's "Activer" screen, Camille signed in: its web view opens the platform's activation page. */
@RunWith(RobolectricTestRunner::class)
class WebViewPromotionMobileConnectTest {
    private lateinit var backend: Backend

    @Before
    fun start() { backend = HomeStart.backend(); HomeStart.signIn("camille.martin@example.org", "Soleil-2024") }

    @After
    fun stop() = backend.stop()

    @Test
    fun activationScreenLoadsTheActivationPage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = WebViewPromotionMobileConnect()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView().findViewById<WebView>(R.id.default_web_view)
        val url = await { shadowOf(view).lastLoadedUrl }
        assertTrue(url, url.contains("/activation?webViewMode="))
    }
}
