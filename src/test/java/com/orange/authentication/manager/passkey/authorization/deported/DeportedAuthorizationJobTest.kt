package com.orange.authentication.manager.passkey.authorization.deported

import android.content.Intent
import android.view.View
import backend.Backend
import com.orange.authentication.manager.Authentication
import com.orange.authentication.manager.ConsumptionDevice
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ServiceLocator
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A sign-in waiting on another device for this phone's approval (what the library's pending-authentication check
 * finds, set here as it would leave it): its screen shows who asks, from where; a refusal that cannot be sent (the
 * host has no app set id) offers to retry or close, and closing ends the screen.
 */
@RunWith(RobolectricTestRunner::class)
class DeportedAuthorizationJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() { backend = HomeStart.backend() }

    @After
    fun stop() { ServiceLocator.getAuthApi(HomeStart.app).currentAuthentication = null; backend.stop() }

    @Test
    fun aPendingApprovalShowsTheRequestAndAFailedRefusalOffersRetryOrClose() {
        ServiceLocator.getAuthApi(HomeStart.app).currentAuthentication = Authentication("auth-1", "2026-12-31T12:00:00Z",
            "camille.martin@example.org", ConsumptionDevice("Windows", "Firefox", "France", "Espace client"), "challenge-1", false, "kid-1")
        val screen = HomeStart.launch(DeportedAuthorizationPassKeyActivity::class.java, Intent(HomeStart.app, DeportedAuthorizationPassKeyActivity::class.java))
        HomeStart.shows(screen, "camille.martin@example.org", "Firefox", "Espace client", "France", "Autoriser", "Refuser")
        screen.findViewById<View>(R.id.was_sdk_refuse_button).performClick()
        await { screen.findViewById<View>(R.id.was_sdk_retry_button).takeIf { it.visibility == View.VISIBLE } }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.was_sdk_refuse_button).visibility)
        screen.findViewById<View>(R.id.was_sdk_close_button).performClick()
        assertTrue(screen.isFinishing)
    }
}
