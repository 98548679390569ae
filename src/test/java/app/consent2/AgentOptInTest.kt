package app.consent2

import android.Manifest.permission.*
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zalveren.ZalveRenConnector

/**
 * Accepting the measurement opt-in from the app's start: the agent's kernel has started but its licence step refused
 * (state 2, retry job scheduled); the agent's permissions are asked, a denial records a refusal, and the user's
 * acceptance turns the agent's collection on, while the agent stays unlicensed; its retry job is refused again.
 */
@RunWith(RobolectricTestRunner::class)
class AgentOptInTest {
    companion object {
        @JvmStatic @BeforeClass fun host() = AgentHost.runBoundServices()
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun agentStaysUnlicensedAndTakesTheUsersAnswerAfterItsPermissions() {
        val screen = AgentHost.optIn()
        assertEquals(2, ZalveRenConnector.getSessionState())
        val jobs = app.getSystemService(JobScheduler::class.java)!!
        assertNotNull(jobs.getPendingJob(4567))

        screen.findViewById<Button>(R.id.equal_one_opt_in_accept)!!.performClick()
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(READ_PHONE_STATE, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION), asked.requestedPermissions.toList())
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, true)
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PERMISSION_DENIED, PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED))
        idle(1)
        assertEquals("DISABLED", app.getString2(ConsentManager.CONSENT_KEY))
        assertFalse(agentCollects())
        assertNotNull(screen.supportFragmentManager.findFragmentByTag("EqualOneUngrantedPermissionsDialogFragment"))

        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        screen.findViewById<Button>(R.id.equal_one_opt_in_accept)!!.performClick()
        idle(1)
        assertEquals("ENABLED", app.getString2(ConsentManager.CONSENT_KEY))
        assertTrue(agentCollects())
        assertEquals(2, ZalveRenConnector.getSessionState())
        assertTrue(screen.isFinishing)

        // The system runs the retry job once its delay is over: the agreement is asked again and refused again.
        val retry = jobs.getPendingJob(4567)!!.service.className
        val job = Robolectric.buildService(Class.forName(retry) as Class<JobService>).create().get()
        job.onStartJob(null)
        // the agent answers on its own threads: wait on the wall clock too
        val end = System.currentTimeMillis() + 20_000
        while (!shadowOf(job).isJobFinished && System.currentTimeMillis() < end) { idle(1); Thread.sleep(50) }
        assertTrue(shadowOf(job).isJobFinished)
        assertTrue(shadowOf(job).isRescheduleNeeded)
        assertEquals(2, ZalveRenConnector.getSessionState())
    }
}
