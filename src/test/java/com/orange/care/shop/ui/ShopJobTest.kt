package com.orange.care.shop.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import backend.Backend
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import analytics4.AnalyticsTracker
import com.orange.care.equipment.ui.fenrara.FirebaseEvents
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The shop, from the home screen's shop tab, Camille signed in: the store (remote config store_json) and the carousel (backend stand-in). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class ShopJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
        // the store as the config server's fetch brings it
        FirebaseRemoteConfig.getInstance().run { setFetchedValues(mapOf("store_json" to STORE)); fetchAndActivate() }
    }

    @After
    fun stop() { backend.stop(); AnalyticsTracker.enabled = false }

    /** The texts once shown; the host draws nothing, so Compose is laid out here every 0.4 s (a navigation host shows its screen once laid out). */
    private fun shows(activity: Activity, vararg shown: String): List<String> {
        fun layout(v: View) { if (v is RootForTest) v.measureAndLayoutForTest(); if (v is ViewGroup) for (i in 0 until v.childCount) layout(v.getChildAt(i)) }
        var frames = 0
        return await(seen = { texts(activity) }) {
            if (++frames % 10 == 0) layout(activity.window.decorView)
            texts(activity).takeIf { it.containsAll(shown.toList()) }
        }
    }

    @Test
    @Config(shadows = [FirebaseEvents::class], instrumentedPackages = ["com.google.firebase.analytics"])
    fun shopTabShowsTheStoreFrontAndItsDepartments() {
        AnalyticsTracker.enabled = true // the user's consent
        val home = launch(DashboardActivity::class.java, HomeStart.home()).also { HomeStart.tap(it, "Boutique") }
        val shop = launch(ShopActivity::class.java, generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className == ShopActivity::class.java.name })
        // the store's title and departments, the recommended showcase and the carousel (a slide of it: it turns by itself)
        val front = shows(shop, "Boutique Sosh", "Accessoires", "Box internet", "Smartphones reconditionnés", "Garantis 2 ans.")
        assertTrue(front.any { it == "Forfait 100 Go à 15,99 €" || it == "La box fibre Sosh" })
        // the slide in view is tracked as displayed
        assertTrue(FirebaseEvents.logged.any { it == "display carrousel_forfait" || it == "display carrousel_box" })
        // a department with departments of its own opens their screen; one with a single link opens that link
        HomeStart.click(shop, "Accessoires")
        shows(shop, "Coques", "Chargeurs")
        shop.onBackPressedDispatcher.onBackPressed()
        HomeStart.click(shows(shop, "Box internet").let { shop }, "Box internet")
        assertEquals(LinkCatalog.getInAppIntent(shop, "boutique/box")!!.component, await { shadowOf(shop).nextStartedActivity }.component)
    }

    companion object {
        const val STORE = """{"title": "Boutique Sosh", "storeDepartments": [
            {"id": "accessoires", "name": "Accessoires", "storeDepartments": [
                {"id": "coques", "name": "Coques", "storeDepartmentLinks": [{"link": {"inApp": "boutique/forfaits"}}]},
                {"id": "chargeurs", "name": "Chargeurs", "storeDepartmentLinks": [{"link": {"inApp": "boutique/forfaits"}}]}]},
            {"id": "box", "name": "Box internet", "storeDepartmentLinks": [{"link": {"inApp": "boutique/box"}}]}]}"""
    }
}
