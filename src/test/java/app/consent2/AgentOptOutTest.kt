package app.consent2

import android.os.Handler
import android.widget.Button
import app.consent2.AgentHost.agentCollects
import app.consent2.AgentHost.app
import app.consent2.AgentHost.idle
import app.kpi2.KernelHelper
import app.util5.getString2
import com.orange.care.core.ui.panel.EqualOneOptInActivity
import com.orange.mysosh.R
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Refusing the measurement opt-in from the app's start turns off the collection the agent's configuration defaults to;
 * the agent spools the refusal (a boot KPI, placed by its licence state) on its kernel thread, which goes on running.
 */
@RunWith(RobolectricTestRunner::class)
class AgentOptOutTest {
    companion object {
        @JvmStatic @BeforeClass fun host() = AgentHost.runBoundServices()
    }

    @Test
    fun refusingTurnsTheAgentsCollectionOff() {
        val screen = AgentHost.optIn()
        assertTrue(agentCollects())
        val kernel = KernelHelper.getKernel().kernelThread
        var failure: Throwable? = null
        kernel.setUncaughtExceptionHandler { _, e -> failure = e }
        screen.findViewById<Button>(R.id.equal_one_opt_in_refuse)!!.performClick()
        idle(1)
        val after = CountDownLatch(1)
        Handler(kernel.looper).post { after.countDown() }
        after.await(10, TimeUnit.SECONDS)
        assertNull(failure)
        assertEquals(0, after.count)
        assertEquals("DISABLED", app.getString2(ConsentManager.CONSENT_KEY))
        assertFalse(agentCollects())
        assertEquals(EqualOneOptInActivity.RESULT_LAUNCHING, shadowOf(screen).resultCode)
    }
}
