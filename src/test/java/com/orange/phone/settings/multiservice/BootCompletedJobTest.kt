package com.orange.phone.settings.multiservice

import android.app.job.JobScheduler
import android.content.Intent
import android.telephony.*
import backend.Backend
import com.orange.care.antispam.AntiSpamStart
import com.orange.care.antispam.AntiSpamStart.runJob
import com.orange.care.dashboard.ui.HomeStart.app
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder

/** After a reboot the system's BOOT_COMPLETED broadcast schedules the protection's jobs again. */
@RunWith(RobolectricTestRunner::class)
class BootCompletedJobTest {
    private lateinit var backend: Backend

    @Before
    fun start() { backend = AntiSpamStart.start() }

    @After
    fun stop() = backend.stop()

    private fun configAsked() = backend.calls.count { "\"getTerminalConfig\"" in it.body }

    @Test
    fun rebootSchedulesTheSimCheckAndTheListRefreshesAndASimChangeAsksTheConfigurationAgain() {
        AntiSpamStart.protect()
        val scheduler = app.getSystemService(JobScheduler::class.java)
        scheduler.cancelAll() // what the reboot did not keep
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // the SIM check, the periodic top-spam list and reverse-directory downloads
        assertEquals(setOf(1653175126, 1653175130, 1653175132), scheduler.allPendingJobs.map { it.id }.toSet())
        val asked = configAsked()
        runJob(1653175126) // the same SIM as before the reboot: nothing to ask
        assertEquals(asked, configAsked())
        // another SIM inserted meanwhile: the check asks the platform for its configuration
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimOperator("20810")
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setMcc("208").setMnc("10").buildSubscriptionInfo())
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        runJob(1653175126)
        assertEquals(asked + 1, configAsked())
    }
}
