package com.orange.care.antispam

import android.Manifest
import android.app.Activity
import android.app.role.RoleManager
import android.content.Intent
import android.widget.Button
import backend.Backend
import com.orange.care.antispam.ui.AntiSpamActivatePermissionsActivity
import com.orange.care.antispam.ui.AntiSpamHomeActivity
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/** Jobs 23 and 37 (F19) from the anti-spam link as the app opens it, Camille signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AntiSpamJobsTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() = backend.stop()

    private fun shows(activity: Activity, vararg shown: String) = await(seen = { texts(activity) }) { activity.takeIf { texts(it).containsAll(shown.toList()) } }

    private fun home() = launch(AntiSpamHomeActivity::class.java, LinkCatalog.getInAppIntent(app, "/antispam")!!)

    @Test
    fun protectionIsTurnedOnOnceTheCallScreeningRoleIsGranted() {
        val home = shows(home(), "Protégez-vous des appels indésirables")
        home.findViewById<Button>(R.id.bt_activate).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(AntiSpamActivatePermissionsActivity::class.java.name, intent.component?.className)
        // the permissions the user grants; the role is asked for by the screen
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_CONTACTS)
        ShadowSettings.setCanDrawOverlays(true)
        val steps = shows(launch(AntiSpamActivatePermissionsActivity::class.java, intent), "Pour activer l'anti-spam, une étape est nécessaire")
        steps.findViewById<Button>(R.id.bt_validate).performClick()
        val role = shadowOf(steps).nextStartedActivityForResult.intent
        shadowOf(app.getSystemService(RoleManager::class.java)).addHeldRole(RoleManager.ROLE_CALL_SCREENING)
        shadowOf(steps).receiveResult(role, Activity.RESULT_OK, Intent())
        shows(steps, "L'anti-spam est activé")
    }
}
