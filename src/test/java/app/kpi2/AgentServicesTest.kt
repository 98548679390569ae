package app.kpi2

import android.app.AlarmManager
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.net.ConnectivityManager
import app.consent2.AgentHost
import app.consent2.AgentHost.app
import app.consent2.AgentHost.idle
import com.v3d.zalveren.external.bootstrap.EQRetryService
import com.v3d.zalveren.internal.KernelService
import com.v3d.zalveren.internal.task.ScheduleCriteria
import com.v3d.zalveren.internal.task.trigger.utils.SchedulerJobService
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import zalveren.ZalveRenConnector

/**
 * The agent's services from the app's start, behind its refused licence: the task manager's configuration task goes
 * to the JobScheduler (inexact criteria go to the any-network or offline job by their network need, exact ones to the
 * exact alarm) and runs in SchedulerJobService until the licence refuses the kernel's start; the kernel's
 * started service finds no licensed kernel to recover; the retry service asks the agreement again when a network
 * comes up, is refused, and waits for the next network.
 */
@RunWith(RobolectricTestRunner::class)
class AgentServicesTest {
    companion object {
        @JvmStatic @BeforeClass fun host() = AgentHost.runBoundServices()
    }

    /** One test: the agent's core starts once per test JVM (its kernel and bound services are process singletons). */
    @Test
    fun agentsServicesRunUntilTheLicenceRefuses() {
        AgentHost.optIn()
        assertEquals(2, ZalveRenConnector.getSessionState())
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val before = connectivity.networkCallbacks.toSet()
        val retry = Robolectric.buildService(EQRetryService::class.java).create().get()
        val waiting = connectivity.networkCallbacks - before
        assertEquals(1, waiting.size)
        waiting.single().onAvailable(ShadowNetwork.newInstance(7))
        val end = System.currentTimeMillis() + 3_000
        while (System.currentTimeMillis() < end) { idle(1); Thread.sleep(50) }
        // refused again: the agreement still waits, and so does the service, for the next network
        assertEquals(2, ZalveRenConnector.getSessionState())
        assertFalse(shadowOf(retry).isStoppedBySelf)
        assertTrue(connectivity.networkCallbacks.containsAll(waiting))

        val kernel = KernelHelper.getKernel()
        val jobs = app.getSystemService(JobScheduler::class.java)!!
        // the safe-mode start's configuration task: inexact and needing a network, it is the any-network job
        kernel.pluginManager.addConfigurationTask(kernel.settingsProvider.currentState)
        val pending = jobs.getPendingJob(3010)!!
        assertEquals(SchedulerJobService::class.java.name, pending.service.className)
        assertEquals(JobInfo.NETWORK_TYPE_ANY, pending.networkType)
        // criteria needing no network go to the offline job, exact ones to the exact alarm
        val start = System.currentTimeMillis() + 60_000
        kernel.pluginManager.taskDispatcher.scheduleTrigger(ScheduleCriteria(0, start, 0, 0, 0, 0, 0, 0), true)
        assertEquals(JobInfo.NETWORK_TYPE_NONE, jobs.getPendingJob(3000)!!.networkType)
        kernel.pluginManager.taskDispatcher.scheduleTrigger(ScheduleCriteria(0, start, 0, 0, 0, 1, 1, 0), true)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        assertTrue(alarms.any { shadowOf(it.operation).savedIntent.action == "com.v3d.equalone.TaskScheduler.exactAlarm" })

        // the system runs it: the kernel is initialised, its start refused (no licence), so the job waits
        val job = Robolectric.buildService(SchedulerJobService::class.java).create().get()
        val params = JobParameters(null, null, 3010, null, null, null, 0, false, false, false, null, null, null)
        assertTrue(job.onStartJob(params))
        val until = System.currentTimeMillis() + 3_000
        while (System.currentTimeMillis() < until) { idle(1); Thread.sleep(50) }
        assertEquals(20, kernel.status)
        assertFalse(shadowOf(job).isJobFinished)
        // until the system stops it: finished, to be tried again by the backoff
        job.onStopJob(params)
        assertTrue(shadowOf(job).isJobFinished)
        assertTrue(shadowOf(job).isRescheduleNeeded)

        // started by the system, the kernel's service has no licensed kernel to recover
        val kernelService = Robolectric.buildService(KernelService::class.java).create().get()
        assertTrue(shadowOf(kernelService).isStoppedBySelf)
    }
}
