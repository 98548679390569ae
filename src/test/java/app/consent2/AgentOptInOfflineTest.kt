package app.consent2

import android.Manifest.permission.*
import android.net.ConnectivityManager
import android.widget.Button
import app.consent2.AgentHost.agentCollects
import app.consent2.AgentHost.app
import app.consent2.AgentHost.idle
import app.util5.getString2
import com.orange.mysosh.R
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Consent counts as given only with a connection: accepting offline records NA and keeps the agent from collecting. */
@RunWith(RobolectricTestRunner::class)
class AgentOptInOfflineTest {
    companion object {
        @JvmStatic @BeforeClass fun host() = AgentHost.runBoundServices()
    }

    @Test
    fun acceptingOfflineLeavesTheAnswerOpenAndTheAgentOff() {
        val screen = AgentHost.optIn()
        assertTrue(agentCollects())
        shadowOf(app).grantPermissions(READ_PHONE_STATE, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())

        screen.findViewById<Button>(R.id.equal_one_opt_in_accept)!!.performClick()
        idle(1)
        assertNull(shadowOf(screen).lastRequestedPermission)
        assertEquals("NA", app.getString2(ConsentManager.CONSENT_KEY))
        assertFalse(agentCollects())
        assertTrue(screen.isFinishing)
    }
}
