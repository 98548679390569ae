package com.orange.care.core.ui.otb

import android.content.pm.PackageManager
import app.consent2.ConsentManager
import app.consent2.ConsentState
import app.util5.getString2
import app.util5.putString2
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.essentials.otb.manager.SolveVanManager
import com.orange.essentials.otb.model.type.GroupType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import androidx.appcompat.app.ActionBar
import com.orange.essentials.otb.OtbAboutActivity

/** The trust screen (opened by its class): with the measurement consent given, it asks for the permissions the consent needs; its about screen. */
@RunWith(RobolectricTestRunner::class)
class CustomOTBActivityJobTest {
    @Before
    fun consentGiven() {
        app.putString2(ConsentManager.CONSENT_KEY, ConsentState.ENABLED.toString())
        OtbConsentState.consentRequested = false
        SolveVanManager.solveVanElements.forEach { it.enabled = false }
    }

    private fun asked(): Pair<CustomOTBActivity, Array<String>> {
        val screen = Robolectric.buildActivity(CustomOTBActivity::class.java).setup().get()
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(1, request.requestCode)
        return screen to request.requestedPermissions
    }

    @Test
    fun grantedPermissionsSwitchTheDataBadgeOn() {
        val (screen, permissions) = asked()
        shadowOf(app).grantPermissions(*permissions)
        screen.onRequestPermissionsResult(1, permissions, IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED })
        assertTrue(SolveVanManager.solveVanElements.first { it.groupType == GroupType.CUSTOM_DATA }.enabled)
        assertEquals(ConsentState.ENABLED.toString(), app.getString2(ConsentManager.CONSENT_KEY))
    }

    @Test
    fun aPermissionRefusedForGoodWithdrawsTheConsent() {
        val (screen, permissions) = asked()
        screen.onRequestPermissionsResult(1, permissions, IntArray(permissions.size) { PackageManager.PERMISSION_DENIED })
        assertEquals(ConsentState.DISABLED.toString(), app.getString2(ConsentManager.CONSENT_KEY))
        assertTrue(screen.dataPermissionPending)
    }

    @Test
    fun theAboutScreenGoesBackWithItsUpArrow() {
        val about = Robolectric.buildActivity(OtbAboutActivity::class.java).setup().get()
        assertTrue(about.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        about.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(about.isFinishing)
    }
}
