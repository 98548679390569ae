package app.consent2

import android.widget.Button
import app.consent2.AgentHost.agentCollects
import app.consent2.AgentHost.app
import app.consent2.AgentHost.idle
import app.util5.getString2
import com.orange.care.core.ui.panel.EqualOneOptInActivity
import com.orange.mysosh.R
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Refusing the measurement opt-in from the app's start turns off the collection the agent's configuration defaults to. */
@RunWith(RobolectricTestRunner::class)
class AgentOptOutTest {
    companion object {
        @JvmStatic @BeforeClass fun host() = AgentHost.runBoundServices()
    }

    @Test
    fun refusingTurnsTheAgentsCollectionOff() {
        val screen = AgentHost.optIn()
        assertTrue(agentCollects())
        screen.findViewById<Button>(R.id.equal_one_opt_in_refuse)!!.performClick()
        idle(1)
        assertEquals("DISABLED", app.getString2(ConsentManager.CONSENT_KEY))
        assertFalse(agentCollects())
        assertEquals(EqualOneOptInActivity.RESULT_LAUNCHING, shadowOf(screen).resultCode)
    }
}
