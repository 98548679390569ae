/*
 * Runs as a scheduled job that decides whether to fetch the multi-service configuration, starts
 * the fetch, and handles the result. onStartJob reads the ready SIMs and builds carrier entries
 * with buildSimEntries. It compares their operator codes with the set saved on the last fetch, and
 * starts a MultiServiceConfigTask only when a retry is pending, the operators changed, or the last
 * success is older than the refresh interval. The task reports back through onConfigReceived or
 * onConfigError. These update the retry count, success time and backend response in the manager's
 * preferences and broadcast "action_cfg_updated" to this package.
 */
package com.orange.phone.settings.multiservice

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.database.DatabaseUtils
import android.os.Build
import android.os.PersistableBundle
import android.telephony.SubscriptionInfo
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.ArraySet
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.antispam.AntiSpamFeature
import common.AppHolder
import app.carrier.CallScreening
import app.carrier.CarrierInfo
import app.carrier.UserUnlockState
import app.carrier.OperatorUtil
import app.carrier.SimUtils
import com.orange.phone.reversedirectory.localreversedirectory.LRDListOneShotService
import com.orange.phone.spam.topspamlist.TopSpamListOneShotService
import com.orange.phone.wassupdeclaration.WassupDeclarationManager
import app.settings2.ConfigResponse
import directory.DatabaseHelper
import app.lookup.AppSettings
import app.lookup.UpdateInfo
import app.settings.AppVersion
import app.settings.DiallerPrefs
import app.spam.TopSpamListManager
import java.util.Locale
import kotlin.math.max

/**
 * Implements ConfigCallback so the fetch task it starts can report success or failure against the
 * same JobParameters it was given.
 */
class MultiServiceService : JobService(), MultiServiceConfigTask.ConfigCallback {

    /**
     * Holds the in-flight fetch so onStopJob can cancel it; it is set in onStartJob and cleared
     * only by onStopJob.
     */
    @JvmField
    var configFetchTask: MultiServiceConfigTask<MultiServiceService>? = null

    override fun onStartJob(params: JobParameters): Boolean {
        val jobId = params.jobId

        // Without a manager instance the job is finished with a reschedule requested, so the
        // scheduler runs it again later.
        val multiServiceManager = MultiServiceManager.instance ?: run {
            jobFinished(params, true)
            return true
        }

        // When the feature is inactive, every pending job listed in JOB_IDS is cancelled and this
        // job is not rescheduled.
        if (!multiServiceManager.isActive()) {
            jobFinished(params, false)
            cancelConfigJobs(this)
            return false
        }

        val userSettings = AppSettings.instance
        // Starts from AppSettings.knownIds and is replaced by the operator set saved by the last
        // fetch whenever preferences exist.
        @Suppress("UNCHECKED_CAST")
        var cachedOperators: Set<String>? = AppSettings.knownIds as Set<String>
        val settingsPreferences = userSettings.prefs
        if (settingsPreferences != null) {
            cachedOperators = settingsPreferences.getStringSet("LastListSimMccMnc", cachedOperators)
        }

        // Only SIMs reported ready are used; having none is reported as error -4 and ends the job
        // without a retry.
        val simStates = SimUtils.buildSimStates(this, SimUtils.getActiveSubscriptions(this))
        @Suppress("UNCHECKED_CAST")
        val simSubscriptions = SimUtils.filterReadySims(simStates) as ArrayList<SubscriptionInfo>
        if (simSubscriptions.isEmpty()) {
            onConfigError(params, -4)
            jobFinished(params, false)
            return false
        }

        // Entries are dropped for SIMs with no telephony manager or an empty network operator, so
        // this can be empty even with ready SIMs; that case is reported as -5.
        val simCarrierInfos = buildSimEntries(this, simSubscriptions)
        if (simCarrierInfos.isEmpty()) {
            onConfigError(params, -5)
            jobFinished(params, false)
            return false
        }

        // Only the first entry must have an operator code; later entries with empty codes are just
        // left out of the set built below.
        val firstSim = simCarrierInfos[0]
        if (TextUtils.isEmpty(firstSim.operatorCode)) {
            onConfigError(params, -4)
            jobFinished(params, false)
            return false
        }

        val operators = ArraySet<String>()
        for (sim in simCarrierInfos) {
            val operatorCode = sim.operatorCode
            if (!TextUtils.isEmpty(operatorCode)) {
                operators.add(operatorCode)
            }
        }
        // Set equality ignores order, so two SIMs with the same codes in swapped slots still count
        // as unchanged.
        val sameOperators = operators == cachedOperators

        // The SIM recheck job stops here unless the operator set changed. When it did change, the
        // last success time and retry count are zeroed, so the refresh below is forced and the
        // fetch counts as a first config.
        if (CONFIG_JOB_RECHECK_SIM == jobId) {
            if (sameOperators) {
                jobFinished(params, false)
                return false
            }
            multiServiceManager.setServerLastConfigTime(0)
            multiServiceManager.lastConfigSuccessTime = 0L
            multiServiceManager.preferences?.edit()?.putLong("MultiServiceLastConfigSuccessTime", 0)?.apply()
            multiServiceManager.preferences?.edit()?.putInt("FetchConfigRetryCount", 0)?.apply()
        }

        val retryCount = multiServiceManager.preferences?.getInt("FetchConfigRetryCount", 0) ?: 0
        // Refresh interval: 24 hours when the server TTL is 0, otherwise the TTL raised to at
        // least MIN_PERIOD_MILLIS. For example, a 60000 ms TTL with a 900000 ms minimum gives
        // 900000 ms.
        val shouldRefresh = retryCount != 0 || !sameOperators || System.currentTimeMillis() - multiServiceManager
            .lastConfigSuccessTime >= (if (multiServiceManager.serverTtl == 0L) 86400000L else max(multiServiceManager.serverTtl, MIN_PERIOD_MILLIS))

        if (!shouldRefresh) {
            if (CONFIG_JOB_DAILY == jobId) {
                DateUtils.formatElapsedTime(max((if (multiServiceManager.serverTtl == 0L) 86400000L else max(multiServiceManager.serverTtl, MIN_PERIOD_MILLIS)) / 24, MIN_PERIOD_MILLIS) / 1000)
            }
            jobFinished(params, false)
            return false
        }

        // The new operator set is saved with commit before the fetch starts, so the next run
        // compares against it even if this fetch fails; a failure still raises the retry count,
        // which forces the next refresh.
        userSettings.prefs?.let { prefs ->
            val editor = prefs.edit()
            editor.putStringSet("LastListSimMccMnc", operators)
            editor.commit()
        }

        // The third argument is true for every job except the daily one. Returning true tells the
        // scheduler the work continues asynchronously until the task calls back.
        configFetchTask = MultiServiceConfigTask(
            this,
            params,
            CONFIG_JOB_DAILY != jobId,
            simCarrierInfos
        )
        configFetchTask!!.execute(this)
        return true
    }

    override fun onConfigReceived(params: JobParameters, configResponse: ConfigResponse) {
        val jobId = params.jobId

        val multiServiceManager = MultiServiceManager.instance

        // Must be read before the success time is overwritten below. It is true when no fetch has
        // succeeded yet or when a SIM change reset the time.
        val isFirstConfig = (multiServiceManager.lastConfigSuccessTime == 0L)
        val configSuccessTime = System.currentTimeMillis()
        multiServiceManager.lastConfigSuccessTime = configSuccessTime
        multiServiceManager.preferences?.edit()?.putLong("MultiServiceLastConfigSuccessTime", configSuccessTime)?.apply()
        multiServiceManager.preferences?.edit()?.putInt("FetchConfigRetryCount", 0)?.apply()

        multiServiceManager.lastGetConfigBackendResponse = 1
        multiServiceManager.preferences
            ?.edit()
            ?.putInt("LastGetConfigBackendResponse", 1)
            ?.apply()

        // Creates and registers the UpdateInfo singleton from its stored values when none exists
        // yet, so the server's update state can be applied to it below.
        if (UpdateInfo.instance == null) {
            val appContext = applicationContext
            val newUpdateInfo = UpdateInfo(appContext)
            newUpdateInfo.versionCode = newUpdateInfo.getInt(0, "UpdateState")
            newUpdateInfo.latestVersion = newUpdateInfo.getString("UpdateVersion", "")
            newUpdateInfo.getBoolean("PopupShown", false)
            newUpdateInfo.currentVersion = AppVersion.getVersionLabel(appContext)
            newUpdateInfo.releaseNotes = ArrayList<UpdateInfo.UpdateListener>()
            UpdateInfo.instance = newUpdateInfo
        }
        val updateInfo = UpdateInfo.instance

        val updateInfoState = configResponse.updateState
        val updateInfoVersion = configResponse.updateVersion

        // Both the stored preference and the in-memory field are updated, and the popup flag is
        // reset so a new update state can be shown again.
        updateInfo.putInt2(updateInfoState, "UpdateState")
        updateInfo.versionCode = updateInfoState
        updateInfo.putString("UpdateVersion", updateInfoVersion)
        updateInfo.latestVersion = updateInfoVersion
        updateInfo.putBoolean("PopupShown", false)

        // Listeners are notified only for a positive update state with a non-empty version string
        // when isUpdateAvailable returns true.
        if (updateInfo.versionCode != 0 && !TextUtils.isEmpty(updateInfo.latestVersion) && updateInfo.isUpdateAvailable() && updateInfo.versionCode >= 1
            || updateInfo.versionCode != 0 && !TextUtils.isEmpty(updateInfo.latestVersion) && updateInfo.isUpdateAvailable() && updateInfo.versionCode >= 2
        ) {
            for (releaseNote in updateInfo.releaseNotes) {
                (releaseNote as UpdateInfo.UpdateListener).onUpdateInfoChanged()
            }
        }

        // Update state 3 disables every named service config and all generic services, and clears
        // the server config time and the new-service flag. It then notifies listeners of a failure
        // even though the fetch itself succeeded.
        if (updateInfoState == 3) {
            multiServiceManager.setServerLastConfigTime(0L)

            multiServiceManager.antispamConfig.onStateChanged(PreferenceConfig.Status.DISABLED)
            multiServiceManager.premiumNumberConfig.onStateChanged(PreferenceConfig.Status.DISABLED)
            multiServiceManager.reverseDirectoryConfig.onStateChanged(PreferenceConfig.Status.DISABLED)
            multiServiceManager.anonymousConfig.onStateChanged(PreferenceConfig.Status.DISABLED)
            multiServiceManager.rangeTypeConfig.onStateChanged(PreferenceConfig.Status.DISABLED)
            multiServiceManager.emergencyNumberConfig.onStateChanged(PreferenceConfig.Status.DISABLED)
            multiServiceManager.multiServiceConfig.onStateChanged(PreferenceConfig.Status.DISABLED)
            multiServiceManager.aliasConfig.onStateChanged(PreferenceConfig.Status.DISABLED)
            for (genericService in multiServiceManager.genericServices.values) {
                genericService.onStateChanged(PreferenceConfig.Status.DISABLED)
            }

            multiServiceManager.preferences?.edit()?.putBoolean("IsNotAutoblockSet", false)?.apply()
            multiServiceManager.setNewAvailableService(false)
            for (l in multiServiceManager.listeners) {
                l.onConfigFailed()
            }
        }

        val context = AppHolder.instance.context
        if (WassupDeclarationManager.instance == null) {
            WassupDeclarationManager.instance = WassupDeclarationManager()
        }
        // The declaration work is enqueued only for an unlocked user whose SIM and network
        // operators are both in the allowed list.
        if (UserUnlockState.isUserUnlocked(context)) {
            val simOperator = OperatorUtil.getSimOperator(context)
            val networkOperator = OperatorUtil.getNetworkOperator(context)
            val supportedOperators = WassupDeclarationManager.allowedOperatorCodes
            if (supportedOperators.contains(simOperator) && supportedOperators.contains(networkOperator)) {
                // Only enqueue once WorkManager has been initialized
                if (WorkManagerImpl.getInstance() != null) {
                    val request = OneTimeWorkRequest.Builder(WassupDeclarationManager.WassupWorker::class.java).build()
                    WorkManager.getInstance(context).enqueue(request)
                }
            }
        }

        // The top spam list download is scheduled on a first config, or when the feature is
        // enabled but its table is empty. Because && binds tighter than ||, isFirstConfig alone is
        // enough.
        if (TopSpamListManager.instance.isEnabled() && 0L == DatabaseUtils.queryNumEntries(DatabaseHelper.getInstance(context.applicationContext).readableDatabase, "top_spam_list_table")
            || isFirstConfig
        ) {
            val jobScheduler = context.applicationContext.getSystemService(JobScheduler::class.java)
            if (jobScheduler != null) {
                // Runs after at least 10 s with any network, and survives reboots. The extra asks
                // the one-shot service to set up its periodic counterpart when it completes. A
                // RuntimeException from scheduling is swallowed so the rest of the success
                // handling still runs.
                try {
                    val componentName = ComponentName(context.applicationContext, TopSpamListOneShotService::class.java)
                    val builder = JobInfo.Builder(ONE_SHOT_JOB_ID_TOP_SPAM, componentName)
                    builder.setRequiresDeviceIdle(false).setRequiresCharging(false)
                    builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    builder.setPersisted(true)
                    builder.setMinimumLatency(10000L)
                    val bundle = PersistableBundle()
                    bundle.putBoolean("extra_schedule_periodic_service_after_one_shot_completed", true)
                    builder.setExtras(bundle)
                    jobScheduler.schedule(builder.build())
                } catch (ignore: RuntimeException) {
                }
            }
        }

        // The local reverse directory list follows the same rule: first config, or screening
        // enabled with an empty table. This job starts after at least 15 s.
        if (CallScreening.isScreeningEnabled() && 0L == DatabaseUtils.queryNumEntries(DatabaseHelper.getInstance(context.applicationContext).readableDatabase, "local_reverse_directory_list_table")
            || isFirstConfig
        ) {
            val jobScheduler2 = context.applicationContext.getSystemService(JobScheduler::class.java)
            if (jobScheduler2 != null) {
                val componentName2 = ComponentName(context.applicationContext, LRDListOneShotService::class.java)
                val builder2 = JobInfo.Builder(ONE_SHOT_JOB_ID_LRD_LIST, componentName2)
                builder2.setRequiresDeviceIdle(false).setRequiresCharging(false)
                builder2.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                builder2.setPersisted(true)
                builder2.setMinimumLatency(15000L)
                val bundle2 = PersistableBundle()
                bundle2.putBoolean("extra_schedule_periodic_service_after_one_shot_completed", true)
                builder2.setExtras(bundle2)
                jobScheduler2.schedule(builder2.build())
            }
        }

        // A null profile flag sends false for both the SIM extra and the has-changed extra. A
        // non-null flag sets has-changed to true and passes the flag's value in the SIM extra.
        val prepaid = configResponse.profileFlag
        val hasPrepaid = prepaid != null
        val isPrepaid = hasPrepaid && prepaid!!

        // The debug marker is echoed back whenever the job was started with it; this assumes the
        // job always has extras.
        val debug = params.extras!!.containsKey("extra_cfg_updated_debug")
        var resultBroadcast = Intent("action_cfg_updated")
        resultBroadcast.putExtra("extra_res_code", 1)
        resultBroadcast.putExtra("extra_cfg_updated_debug", debug)
        // Setting the package limits delivery of the broadcast to receivers in this app.
        resultBroadcast.`package` = applicationContext.packageName
        resultBroadcast.putExtra("extra_first_config", isFirstConfig)
        resultBroadcast.putExtra("extra_orange_sim", isPrepaid)
        resultBroadcast.putExtra("extra_orange_sim_has_changed", hasPrepaid)
        sendBroadcast(resultBroadcast)

        // Jobs other than the daily one make sure the periodic daily job exists; an
        // IllegalStateException from scheduling is ignored.
        if (jobId != CONFIG_JOB_DAILY) {
            try {
                scheduleConfigJob(this)
            } catch (ignore: IllegalStateException) {
            }
        }
    }

    /**
     * Each failure raises the persisted retry count, which forces a refresh on the next
     * onStartJob. The result code, such as -4 or -5 from onStartJob, is stored and sent as
     * extra_res_code.
     */
    override fun onConfigError(params: JobParameters, resultCode: Int) {
        val multiServiceManager = MultiServiceManager.instance
        multiServiceManager.preferences?.let { prefs -> prefs.edit().putInt("FetchConfigRetryCount", prefs.getInt("FetchConfigRetryCount", 0) + 1).apply() }

        multiServiceManager.lastGetConfigBackendResponse = resultCode
        multiServiceManager.preferences?.edit()?.putInt("LastGetConfigBackendResponse", resultCode)?.apply()

        // Errors never touch the success time, so this still shows whether any fetch has ever
        // succeeded.
        val isFirstConfig = (multiServiceManager.lastConfigSuccessTime == 0L)

        val debug = params.extras!!.containsKey("extra_cfg_updated_debug")
        val resultBroadcast = Intent("action_cfg_updated")
        resultBroadcast.putExtra("extra_res_code", resultCode)
        resultBroadcast.putExtra("extra_cfg_updated_debug", debug)
        resultBroadcast.`package` = applicationContext.packageName
        resultBroadcast.putExtra("extra_first_config", isFirstConfig)
        sendBroadcast(resultBroadcast)
    }

    /**
     * Cancels the running fetch task with interruption allowed, and returns true so the scheduler
     * reschedules the job.
     */
    override fun onStopJob(params: JobParameters): Boolean {
        if (configFetchTask != null) {
            configFetchTask!!.cancel(true)
            configFetchTask = null
        }

        return true
    }

    companion object {
        /**
         * Job ids for this service and for the one-shot services it schedules.
         */
        internal const val CONFIG_JOB_DAILY = 1653175125
        private const val CONFIG_JOB_RECHECK_SIM = 1653175126
        private const val ONE_SHOT_JOB_ID_INVALID_SIM = 1653175129
        private const val ONE_SHOT_JOB_ID_TOP_SPAM = 1653175131
        private const val ONE_SHOT_JOB_ID_LRD_LIST = 1653175133

        // Oppo devices use a longer fixed minimum period
        @JvmField
        val MIN_PERIOD_MILLIS: Long =
            if (!Build.BRAND.lowercase().contains("oppo")) {
                JobInfo.getMinPeriodMillis()
            } else {
                // 3600000 ms is one hour. This minimum feeds both the refresh check in onStartJob
                // and the daily job's period.
                if (Build.BRAND.lowercase().contains("oppo")) {
                    3600000L
                } else {
                    900000L
                }
            }

        /**
         * Only these three ids are cancelled when the feature turns inactive; the top spam and
         * reverse directory one-shot jobs are left scheduled.
         */
        @JvmField
        val JOB_IDS: HashSet<Int> = HashSet<Int>(listOf(CONFIG_JOB_DAILY, ONE_SHOT_JOB_ID_INVALID_SIM, CONFIG_JOB_RECHECK_SIM))

        @JvmStatic
        fun scheduleConfigJob(service: MultiServiceService) {
            val jobScheduler = service.getSystemService("jobscheduler") as JobScheduler?
            if (jobScheduler == null) {
                return
            }

            // The period is one twenty-fourth of the refresh interval, floored at
            // MIN_PERIOD_MILLIS. With a TTL of 0 the interval is 86400000 ms, giving 3600000 ms; a
            // 48-hour TTL gives 2 hours.
            val jobs = jobScheduler.allPendingJobs
            val ttl = MultiServiceManager.instance.serverTtl
            val wantedDelay = (if (ttl == 0L) 86400000L else max(ttl, MIN_PERIOD_MILLIS)) / 24
            val delay = max(wantedDelay, MIN_PERIOD_MILLIS)

            var existingJob: JobInfo? = null

            // An existing daily job is kept as it is, so a changed TTL does not alter the period
            // of a job that is already scheduled.
            for (j in jobs) {
                if (j.id == CONFIG_JOB_DAILY) {
                    existingJob = j
                }
            }

            if (existingJob == null) {
                val componentName = ComponentName(service, MultiServiceService::class.java)
                val builder = JobInfo.Builder(CONFIG_JOB_DAILY, componentName)
                builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                builder.setPeriodic(delay)
                builder.setPersisted(true)
                if (jobScheduler.schedule(builder.build()) == JobScheduler.RESULT_SUCCESS) {
                    DateUtils.formatElapsedTime(delay / 1000L); /*scheduleConfigJob done (CONFIG_JOB_DAILY)*/
                }
            }
        }

        @JvmStatic
        fun cancelConfigJobs(context: Context) {
            val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler?
            if (jobScheduler == null) {
                return
            }

            // Each pending job whose id is in JOB_IDS is cancelled by id; other jobs of the app
            // are untouched.
            for (j in jobScheduler.allPendingJobs) {
                val id = j.id
                if (JOB_IDS.contains(id)) {
                    jobScheduler.cancel(id)
                }
            }
        }

        @JvmStatic
        fun buildSimEntries(service: JobService, simSubscriptions: ArrayList<SubscriptionInfo>): ArrayList<CarrierInfo> {
            DiallerPrefs.getInstance(service)

            val simCarrierInfos = ArrayList<CarrierInfo>()
            // When the anti-spam feature has a non-empty label, that label replaces the
            // SIM-derived operator code in every entry.
            val antiSpamFeatureOpCode = AntiSpamFeature.instance?.label
        for (info in simSubscriptions) {
            val subscriptionId = info.subscriptionId
            val telephonyManager = SimUtils.getTelephonyManager(service)
            // Each subscription gets its own telephony manager, so the network operator is read
            // per SIM.
            val subscriptionTelephonyManager = telephonyManager?.createForSubscriptionId(subscriptionId)
            if (subscriptionTelephonyManager == null) {
                continue
            }
            val networkOperator = subscriptionTelephonyManager.networkOperator
            if (TextUtils.isEmpty(networkOperator)) {
                continue
            }
            // Entries keep the order of simSubscriptions and store the subscription id as a
            // string.
            simCarrierInfos.add(
                CarrierInfo(
                    if (TextUtils.isEmpty(antiSpamFeatureOpCode)) {
                        // On Q and later the MCC and MNC strings are joined as given. Earlier
                        // versions zero-pad the integers, so mcc 310 and mnc 1 become "31001",
                        // while a three-digit MNC stays three digits.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            info.mccString + info.mncString
                        } else {
                            String.format(Locale.US, "%03d%02d", info.mcc, info.mnc)
                        }
                    } else {
                        antiSpamFeatureOpCode!!
                    },
                    networkOperator,
                    info.subscriptionId.toString(),
                )
            )
        }
            return simCarrierInfos
        }
    }
}
