/*
 * Runs a scenario's list of steps over repeated iterations and saves its progress to the store so
 * that a later run can resume where it stopped. start3 arms an optional duration timer and starts
 * a MainLoop thread. That thread restores the saved position and then either defers to a scheduled
 * time through the task listener or calls manageStep. manageStep posts each step to StepHandler on
 * the given looper, which builds the step task and starts it; manageIteration2 moves to the next
 * iteration and ends the run once the priority count is exceeded. stop2 and the duration timer
 * signal the loop only through the shared state field: values 5 and 6 are checked at the start of
 * manageStep and manageIteration2 and lead to the aborted or session-time callbacks. In SSM mode,
 * long pauses, steps outside a scheduling period and end-of-iteration delays are saved and handed
 * on as ScheduleCriteria instead of being waited for.
 */
package scenario

import alerting.log.LogUtils
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.RemoteException
import app.error.TestCodeException
import app.error.TestErrorException
import app.location.client.LocationClient
import app.location.client.LocationRequest
import app.scenario.PauseStepCheck
import app.test.KpiMode
import com.v3d.abstractgls.activity.ActivityInformation
import com.v3d.zalveren.internal.kpi.EQKpiBase
import com.v3d.zalveren.internal.kpi.base.EQPingKpi
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart
import com.v3d.zalveren.internal.plugin.KpiEnrichmentPlugin
import com.v3d.zalveren.internal.survey.service.EQSurveyImpl
import com.v3d.zalveren.internal.task.ScheduleCriteria
import dorberen.GpsConfiguration
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.Timer
import java.util.TimerTask
import locationprovider.LocationFix
import privacy.anonymous.AnonymousFilter2
import app.kpi2.AsterModifyFragment
import app.kpi2.ActivityPartMapper
import app.kpi2.GpsStatusMapper
import app.kpi2.KpiProviderHost
import app.kpi2.ManagerRegistry2
import app.kpi2.ReferenceHandler
import app.kpi2.ScenarioCallbackWrapper
import app.kpi2.ScenarioConfig
import app.kpi2.ScenarioListener
import app.kpi2.KernelHelper
import app.kpi2.SchedulingTimer
import app.kpi2.SsmScenarioTask
import app.kpi2.TimeWindow
import config.ServiceInfo
import step.Step2
import survey.service.SurveyService

/**
 * One instance drives one scenario. The context, scheduler, tracker, config, kpiManager, listeners
 * and looper are passed unchanged to every step task created in StepHandler.
 */
internal class ScenarioManager(
    val context: Context,
    scenario: ScenarioConfig,
    scenarioType: KpiMode,
    private val store: ScenarioStore,
    private val scheduler: ScenarioListener,
    private val tracker: AnonymousFilter2,
    private val config: ManagerRegistry2,
    private val kpiManager: KpiProviderHost,
    private val surveyManager: SurveyService?,
    private val listeners: List<KpiEnrichmentPlugin>,
    looper: Looper,
) {
    /**
     * Methods read this copy, while the init block and the property initializers below read the
     * constructor argument.
     */
    @JvmField
    val scenario: ScenarioConfig = ScenarioConfig(scenario)
    /**
     * OCM blocks a second start3 while running; SSM turns on the persisted, listener-driven
     * scheduling paths in MainLoop.
     */
    private val scenarioType: KpiMode = scenarioType
    /**
     * Set to 2 by start3, 3 when iterations run out, 4 if startup throws, 5 by stopScenario2 and 6
     * by the duration timer; MainLoop polls for 5 and 6 before each step and iteration.
     */
    @JvmField
    var state: Int = 1
    /**
     * Provides computeDelay for pauses and end-of-iteration delays, and schedulingPeriods for the
     * weekday check in manageStep; run() uses its hooks.enabled to decide whether to compute a
     * first delay.
     */
    @JvmField
    val adaptiveTimer: SchedulingTimer = SchedulingTimer(
        scenario.hooks, scenario.state, scenario.items,
    )
    /**
     * Handed to every step's createTask in StepHandler.
     */
    private val stepFactory: KpiTerminationHelper = KpiTerminationHelper(scenario.active)
    /**
     * Passed to StepHandler, to the GPS request and to each step task.
     */
    private val looper: Looper = looper

    /* Within scenario survey launching */
    @JvmField
    var survey: EQSurveyImpl? = null
    /**
     * Armed by sendSurvey with notify true; a later call with notify false sends the survey only
     * when this is set.
     */
    private var surveyFired: Boolean = false

    /**
     * Replaced by each start3. The saveState calls read their position from it, and sendSurvey
     * dereferences it, so sendSurvey must not run before start3 has created a loop.
     */
    @JvmField
    var mainLoop: MainLoop? = null
    /**
     * Task of the step now running: StepHandler sets it and manageStep clears it. The duration
     * timer and stopScenario2 call finishScenario on it and do nothing when it is null between
     * steps.
     */
    @JvmField
    var stepRunner: BaseScenario? = null
    /**
     * Copied into MainLoop.callback by start3 for the started event only. The completed,
     * iteration, aborted and session-time events read this field directly, and each one is skipped
     * while it is null.
     */
    var callback2: ScenarioCallbackWrapper? = null
    /**
     * When set, the SSM paths forward ScheduleCriteria to it and the last SSM iteration reports
     * the task done; when null, the state is still saved but nothing is forwarded.
     */
    @JvmField
    var listener: SsmScenarioTask.TaskCallback? = null

    /**
     * Replaced by each start3 and cancelled when the scenario completes, is aborted or reaches its
     * session time.
     */
    private var timer: Timer? = null // Stops the scenario once its duration is reached

    /* GPS speed measurement to compute the adaptive delay */
    private var gpsSpeed: Float = 0f

    /* Adaptive timer Values.
     We need to store them as class attribute for GPS LocationListener part */
    private var stepStartTime: Long = 0L

    /**
     * A survey is attached only when a filter and a survey service both exist; even then
     * surveyInfo yields null if createSurvey throws TestCodeException.
     */
    init {
        if (scenario.filter != null && surveyManager != null) {
            this.survey = surveyInfo
        }
    }

    /**
     * Throws only in OCM mode while the state is running. For an empty action list it logs and
     * returns without changing state. Set callback2 before calling, or the started event is not
     * reported. Example: a level of 30 schedules the stop 30000 ms ahead.
     */
    @Throws(TestErrorException::class)
    fun start3() {
        if (scenarioType == KpiMode.OCM && state == SCENARIO_STATE_RUNNING) {
            throw TestErrorException(
                13000,
                "Unable to start scenario : $this, Scenario Manager is already use",
            )
        }
        val id = scenario.id
        val level = scenario.level

        LogUtils.logDebug(TAG, "start($id)")

        val actions: MutableList<Step2> = scenario.actions as MutableList<Step2>
        if (actions.size <= 0) {
            LogUtils.logWarning(TAG, "start() empty scenario")
            return
        }

        try {
            if (level > 0) {
                // A duration has been set, so stop the scenario once it is reached

                if (timer != null) {
                    // Cancelling the earlier timer keeps a restarted manager from having two
                    // duration timers that could stop it.
                    timer!!.cancel()
                }

                timer = Timer("TIMER_ScenarioManager_StartTimeout_" + System.currentTimeMillis())
                // Schedule timer
                timer!!.schedule(object : TimerTask() {
                    // Runs on the Timer's own thread. It only marks state 6 and finishes the
                    // running step; the loop reports onSessionTimeReached when it next checks
                    // state.
                    override fun run() {
                        LogUtils.logInfo(TAG, "Scenario duration is reached")
                        LogUtils.logDebug(TAG, "stop(" + scenario.id + ")")
                        state = 6
                        stepRunner?.finishScenario("Duration is reached")
                    }
                }, (level * 1000).toLong())
            }

            // Anyway setup the manager for execution
            state = 2
            // adaptive comes from scenario.repeat; 10 is the highest Java thread priority.
            mainLoop = MainLoop(context, scenario.repeat).apply {
                priority = 10
                callback = callback2
                mode = scenarioType
                // For these three ids scenarioId stays 0; it is read only by the step-start log in
                // manageStep.
                if (id != 11113 && id != 11111 && id != 11112) {
                    this.scenarioId = id
                }
            }
            // start() runs run() on the new thread, so start3 returns before any step starts.
            mainLoop!!.start()
        } catch (ignored: Exception) {
            LogUtils.logDebug(TAG, "Exception while starting MainLoop a in dedicated thread")
            // Any exception while arming the timer or starting the thread leaves the manager in
            // state 4.
            state = 4
        }
    }


    /**
     * Main scenario loop (thread)
     */
    inner class MainLoop(
        context: Context,
        @JvmField val adaptive: Boolean,
    ) : Thread() {
        @JvmField var callback: ScenarioCallbackWrapper? = null
        var scenarioId: Int = 0
        /**
         * 1-based counter restored from the store; a positive scenario.priority caps how many
         * iterations run.
         */
        @JvmField var iteration: Int = 1

        /**
         * Index of the next step in scenario.actions; a value equal to the action count means this
         * iteration's steps are done.
         */
        @JvmField var stepIndex: Int = 0
        @JvmField var mode: KpiMode? = null
        /**
         * -1 until run() restores it. It is saved as the iteration start timestamp and passed to
         * each step, and sendSurvey acts only when it is above 0.
         */
        @JvmField var startTime: Long = -1
        /**
         * The adaptive pause in manageStep reads this field, while the non-adaptive pause reads
         * the stepDuration parameter instead.
         */
        @JvmField var stepDuration: Long = 0

        /**
         * Time the last step was posted. StepHandler measures its dispatch delay from this value,
         * and manageStep measures the gap between steps from it.
         */
        var iterationStartTimestamp: Long = System.currentTimeMillis()

        /**
         * Restored from the stored retry value and written back unchanged by every saveState call
         * in the loop.
         */
        @JvmField var modeInt: Int = 0

        /**
         * Location client from the KPI helper, used only for the end-of-iteration GPS fix in SSM
         * mode with hooks enabled.
         */
        private val gpsScheduler: LocationClient = kpiManager.kpiHelper.collector

        /**
         * Main thread message handler... synchronized with main loop
         */
        private val mainThreadHandler: Handler = StepHandler(context, this, looper)


        /**
         * Builds the wake-up condition for the listener: a non-exact start at scheduledMs, with
         * network type 1 if any action requires network and 0 otherwise. Example: three actions of
         * which one needs network give type 1.
         */
        fun createCriteria(scheduledMs: Long): ScheduleCriteria {
            val scenario: ScenarioConfig = this@ScenarioManager.scenario

            LogUtils.logInfo(TAG, "Chained test " + scenario.id + " step schedule at " + Date(scheduledMs))
            val allActions: MutableList<Step2> = scenario.actions as MutableList<Step2>

            return ScheduleCriteria().apply {
                setStartTimestamp(scheduledMs)
                setIsExactTimeRequired(false)
                setRequiredNetworkType(
                    if (allActions.any { it.requiresNetwork() }) 1 else 0,
                )
            }
        }

        /**
         * Fires the started callback and reloads the persisted position. It defers when a future
         * launch time was saved, or when the record's identifier is -1 and hooks are enabled, in
         * which case the launch time comes from computeDelay. Deferring saves that time, hands it
         * to the listener and ends the thread without running a step; otherwise the loop starts at
         * the restored stepIndex.
         */
        override fun run() {
            val timer = adaptiveTimer
            val scenario = this@ScenarioManager.scenario

            LogUtils.logVerbose(TAG, "run()")
            LogUtils.logDebug(TAG, "fireScenarioStartedCallback()")

            if (callback != null) {
                try {
                    callback!!.remote.onScenarioStarted()
                } catch (ignore: RemoteException) {
                }
            }

            // Restore the stored progress of this scenario
            val current: AsterModifyFragment = store.loadState(scenario.id)
            startTime = current.scenarioId
            iteration = current.iterationIndex
            stepIndex = current.stepIndex
            modeInt = current.retry
            LogUtils.logInfo(TAG, "current iteration: $iteration")
            LogUtils.logInfo(TAG, "current step: $stepIndex")

            var scheduledTime: Long = current.nextLaunch
            val isTimeNeeded: Boolean = current.identifier == -1
            val choiceExactTimerActive = isTimeNeeded && timer.hooks.enabled

            // && binds tighter than ||, so a stored -1 or past launch time counts only through the
            // exact-timer case. Example: a launch one minute ahead defers, and one five minutes
            // ago runs at once.
            if (scheduledTime != -1L && scheduledTime >= System.currentTimeMillis() || choiceExactTimerActive) {
                if (choiceExactTimerActive) {
                    scheduledTime = System.currentTimeMillis() + timer.computeDelay(
                        null, 0f, isTimeNeeded, System.currentTimeMillis(),
                    )
                }
                LogUtils.logVerbose(TAG, "First delay")

                val loop = mainLoop!!
                // The position is saved unchanged so that the deferred launch resumes at the same
                // step and iteration.
                saveState(scenario.id, loop.stepIndex, loop.iteration, loop.startTime, scheduledTime, loop.modeInt)
                if (listener != null) {
                    listener!!.forwardCriteria(null, createCriteria(scheduledTime))
                    return
                }
                // Without a listener the thread still ends after saving, and no criteria are
                // forwarded.
                return
            }

            // -1 means there is no previous step duration; a first pause step then computes (30000
            // + 1) / 1000 = 30 for 30 s.
            manageStep(-1)
        }

        // Step(N) completed, start next step..
        fun manageIteration2(stepDuration: Long) {
            // Handles the stop flags first, then resets to step 0 and increments iteration.
            // Example: with priority 3, iteration 3 becomes 4, which exceeds 3, so the scenario
            // completes; with priority 0 it never completes here.
            LogUtils.logDebug(TAG, "manageIteration($iteration / ${scenario.priority})")

            if (this@ScenarioManager.state == 5) {
                notifyAborted(this@ScenarioManager)
                return
            }
            if (this@ScenarioManager.state == 6) {
                notifySessionTimeReached(this@ScenarioManager)
                return
            }
            stepIndex = 0

            // Did we reach the priority of the current scenario ?
            iteration += 1
            val iterationPriority = scenario.priority
            if (iterationPriority > 0 && iteration > iterationPriority) {
                this@ScenarioManager.state = 3 // finished
                LogUtils.logDebug(TAG, "manageIteration() Scenario is finished")
                LogUtils.logDebug(TAG, "fireScenarioCompleteCallback()")

                // With notify false, the survey is sent only if an earlier sendSurvey call with
                // notify true set surveyFired.
                sendSurvey(survey, false)

                // This is the manager's duration Timer, not adaptiveTimer.
                if (timer != null) {
                    timer!!.cancel()
                }

                if (callback2 != null) {
                    try {
                        callback2!!.remote.onScenarioCompleted()
                    } catch (ignore: RemoteException) {
                    }
                }
                if (scenarioType == KpiMode.SSM) {
                    // The iteration is bumped again and the launch time set to Long.MAX_VALUE, so
                    // a later run() sees a launch time that is always in the future and only
                    // defers again.
                    saveState(scenario.id, 0, ++iteration, startTime, Long.MAX_VALUE, modeInt)
                    if (listener != null) {
                        listener!!.task.onTaskDoneWithCriteria(listener!!.outer, null)
                    }
                }
            } else {
                // Scenario IS NOT COMPLETE YET !!!
                LogUtils.logDebug(TAG, "fireScenarioIterationStartCallback($iteration)")

                if (callback2 != null) {
                    try {
                        callback2!!.remote.onIterationStarted(iteration)
                    } catch (ignore: RemoteException) {
                    }
                }

                //
                // Start next..
                //
                this.manageStep(stepDuration)
            }
        }

        /**
         * Either ends the iteration, defers through saveState and the listener, or posts the step
         * at stepIndex to StepHandler. The step then starts on the handler's looper, so this
         * method returns before the step runs.
         */
        fun manageStep(stepDuration: Long) {
            val timer = adaptiveTimer
            val mode = scenarioType
            val scenario = this@ScenarioManager.scenario
            val steps: MutableList<Step2> = scenario.actions as MutableList<Step2>
            val totalSteps: Int = steps.size

            if (this@ScenarioManager.state == 5) {
                notifyAborted(this@ScenarioManager)
                return
            }
            if (this@ScenarioManager.state == 6) {
                notifySessionTimeReached(this@ScenarioManager)
                return
            }

            // Cleared first, so a stop arriving between steps finds no runner to finish.
            stepRunner = null

            // Reach the last step ?
            if (stepIndex + 1 > totalSteps) {
                if (mode == KpiMode.SSM) {
                    // With hooks enabled, the end-of-iteration delay depends on GPS speed. A fix
                    // is requested with the last step's GPS configuration, the rest happens in
                    // onRequestFinished, and this thread returns without waiting.
                    if (scenario.hooks.enabled) {
                        this@ScenarioManager.stepStartTime = System.currentTimeMillis()
                        val currentStep = steps[totalSteps - 1]
                        // In this method the ping KPI only gathers the activity and GPS parts that
                        // feed the speed reading below.
                        val ping = EQPingKpi(scenarioType)
                        val configuration: GpsConfiguration = currentStep.gpsConfiguration

                        // searchTime is multiplied by 1000 before the request; for example, 20
                        // becomes 20000.
                        gpsScheduler.addRequest(
                            gpsScheduler.createRequest(
                                configuration.searchTime * 1000L,
                                configuration.accuracy,
                                configuration.activityEnabled,
                                looper,
                                object : LocationRequest.LocationRequestCallback() {
                                    // Parts are copied into the ping only when it already has
                                    // them; a missing part stays missing.
                                    override fun onActivityInformation(activityInformation: ActivityInformation) {
                                        val base: EQKpiBase = ping
                                        val activity: EQActivityKpiPart? = base.getActivity()
                                        if (activity != null) {
                                            ActivityPartMapper.fillActivityPart(activity, activityInformation)
                                            base.setActivity(activity)
                                        }
                                    }

                                    override fun onLocationInformation(
                                        previous: LocationFix?,
                                        current: LocationFix?,
                                    ) {
                                        val base: EQKpiBase = ping
                                        val gpsInfos: EQGpsKpiPart? = base.getGpsInfos()
                                        if (gpsInfos != null) {
                                            GpsStatusMapper.applyLocation(gpsInfos, current)
                                            base.setGpsInfos(gpsInfos)
                                        }
                                    }

                                    // The pause is the computed delay minus the time the fix took,
                                    // floored at 0. Example: a delay of 60000 and a 12000 ms fix
                                    // give 48000; a fix slower than the delay gives 0.
                                    override fun onRequestFinished(
                                        request: LocationRequest,
                                        location: LocationFix?,
                                        activityInformation: ActivityInformation?,
                                    ) {
                                        LogUtils.logDebug(TAG, "onScenarioStepGpsCollected")
                                        val stepDurationGPS = System.currentTimeMillis() - this@ScenarioManager.stepStartTime
                                        // Reset so that a fix with no speed, or a speed of exactly
                                        // 0, feeds 0 into computeDelay rather than the previous
                                        // value.
                                        gpsSpeed = 0f
                                        val gpsInfos = ping.getGpsInfos()
                                        if (gpsInfos != null && gpsInfos.getSpeed() != 0.0f) {
                                            gpsSpeed = gpsInfos.getSpeed()
                                            LogUtils.logInfo(TAG,
                                                "add gps speed to ${gpsInfos.getSpeed()}, with service: GLOBAL",
                                            )
                                            LogUtils.logInfo(TAG,
                                                "last lat: ${gpsInfos.getLatitude()}, last long: ${gpsInfos.getLongitude()}",
                                            )
                                        }
                                        LogUtils.logVerbose(TAG, "startAdaptiveTimerPauseStep")
                                        val delay = adaptiveTimer.computeDelay(null, gpsSpeed, false, System.currentTimeMillis())
                                        LogUtils.logDebug(TAG, "Calculated adaptive timer = $delay")
                                        LogUtils.logDebug(TAG, "Gps Collection delta = $stepDurationGPS")

                                        var pause = delay - stepDurationGPS
                                        if (pause < 0L) pause = 0L
                                        LogUtils.logVerbose(TAG,
                                            "adaptive timer with " + pause +
                                                " seconds, Last GPS speed:" + gpsSpeed,
                                        )

                                        // The last iteration is done: finish through manageIteration2
                                        if (scenario.priority > 0 && iteration + 1 > scenario.priority) {
                                            // Example: with priority 3 and iteration 3, 4 > 3, so
                                            // manageIteration2 increments to 4 and completes the
                                            // scenario instead of scheduling.
                                            this@MainLoop.manageIteration2(-1)
                                            return
                                        }
                                        val scheduledTime = System.currentTimeMillis() + pause
                                        // The next iteration is stored to start at step 0 and
                                        // launch at scheduledTime; ++iteration also advances the
                                        // loop's own counter.
                                        saveState(scenario.id, 0, ++iteration, this@MainLoop.startTime, scheduledTime, modeInt)
                                        if (listener != null) {
                                            listener!!.forwardCriteria(null, createCriteria(scheduledTime))
                                        }
                                    }
                                },
                            ),
                        )
                        return
                    }

                    // Without hooks, a non-positive delay continues the next iteration on this
                    // thread. Any other delay is persisted and handed to the listener, unless the
                    // last iteration is done.
                    val pause = timer.computeDelay(null, 0f, false, System.currentTimeMillis())
                    // No pause, or the last iteration is done: continue through manageIteration2
                    if (pause <= 0 || (scenario.priority > 0 && iteration + 1 > scenario.priority)) {
                        // Example: a delay of 0 runs the next iteration at once on this thread,
                        // while a delay of 30000 with priority 0 saves iteration + 1 at step 0 for
                        // now + 30000.
                        this.manageIteration2(-1)
                    } else {
                        val scheduledTime = System.currentTimeMillis() + pause
                        saveState(scenario.id, 0, ++iteration, startTime, scheduledTime, modeInt)
                        if (listener != null) {
                            listener!!.forwardCriteria(null, createCriteria(scheduledTime))
                        }
                    }
                } else {
                    // Outside SSM the iteration-completed event fires, and the next iteration
                    // starts at once with the last step duration passed on.
                    LogUtils.logDebug(TAG, "fireScenarioIterationCompleteCallback($iteration)")

                    if (callback2 != null) {
                        try {
                            callback2!!.remote.onIterationCompleted(iteration)
                        } catch (ignore: RemoteException) {
                        }
                    }

                    this.manageIteration2(stepDuration)
                }
            } else {
                // WE ARE STILL NOT FINISHED...
                LogUtils.logDebug(
                    TAG, "ManageStep( Index: " + stepIndex + "/" + totalSteps + ", "
                        + "Iteration :" + iteration + "/" + scenario.priority + ", " + stepDuration + ")",
                )

                // A var because a pause step is swapped below for one with an adjusted duration.
                var currentStep = steps[stepIndex]

                LogUtils.logInfo(TAG,
                    "Start Current step: $currentStep ; $stepIndex/$totalSteps for scenario Id : $scenarioId",
                )

                // Taken before the scheduling checks, so deferred launch times are counted from
                // this moment.
                val stepStartTime = System.currentTimeMillis()
                val hasDelay = currentStep is PauseStepCheck

                // In SSM a pause step is first saved as done, with the following index launching
                // at stepStartTime + waitTime. Example: a 20000 ms wait, or any wait on the last
                // step, goes to the listener and the thread returns. A 10000 ms wait before
                // another step falls through and the pause runs here.
                if (hasDelay && mode == KpiMode.SSM) {
                    // A pause has been scheduled, make sure it's needed...
                    val step = currentStep as PauseStepCheck
                    val waitTime = timer.computeDelay(step, 0f, false, System.currentTimeMillis())
                    saveState(scenario.id, stepIndex + 1, iteration, startTime, stepStartTime + waitTime, modeInt)
                    if (waitTime > 15 * 1000 || stepIndex + 1 >= totalSteps) {
                        // send criteria
                        if (listener != null) {
                            listener!!.forwardCriteria(null, createCriteria(stepStartTime + waitTime))
                        }

                        LogUtils.logDebug(TAG, "fireScenarioPauseCallback()")
                        return
                    }
                } else if (mode == KpiMode.SSM) {
                    // Other SSM steps run only inside a scheduling period, and an empty period
                    // list counts as always inside.
                    val timeWindows: List<TimeWindow> = timer.schedulingPeriods
                    val now: Long = System.currentTimeMillis()

                    // Is the current time inside one of the scheduling periods ?
                    var inWindow = true
                    try {
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = now
                        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
                        val iterator = timeWindows.iterator()
                        while (true) {
                            if (!iterator.hasNext()) {
                                // Reached only when no period matched, so the result is true only
                                // for an empty list.
                                inWindow = timeWindows.isEmpty()
                                break
                            }
                            val window: TimeWindow = iterator.next()
                            val day = window.weekday
                            // Each period becomes start and end times on its weekday, and now must
                            // lie between them, inclusive.
                            val start = KernelHelper.getWeekdayTimeMillis(day, window.start)
                            val end = KernelHelper.getWeekdayTimeMillis(day, window.stop)
                            if (start <= now && now <= end) {
                                break
                            }
                            // Same weekday, one week (604800000 ms) earlier
                            if (day == dayOfWeek && start - 604800000L <= now && now <= end - 604800000L) {
                                break
                            }
                        }
                    } catch (e: ParseException) {
                        // A period that fails to parse makes the step wait for the next period
                        // rather than run.
                        inWindow = false
                    }

                    if (!inWindow) {
                        val currentTime = System.currentTimeMillis()
                        // The wait runs from now to the timestamp of the next period found by
                        // findWindow and is added to stepStartTime.
                        val scheduledTime = stepStartTime + if (timeWindows.isNotEmpty()) {
                            SchedulingTimer.findWindow(currentTime, 0, timeWindows).timestamp - currentTime
                        } else {
                            0L
                        }
                        val loop = mainLoop!!
                        // The current stepIndex and iteration are saved, so the same step is tried
                        // again when the launch time arrives.
                        saveState(scenario.id, loop.stepIndex, loop.iteration, loop.startTime, scheduledTime, loop.modeInt)
                        if (listener != null) {
                            listener!!.forwardCriteria(null, createCriteria(scheduledTime))
                        }
                        return
                    }
                }

                // Update the step with the delay if needed
                if (hasDelay) {
                    val pauseStep = currentStep as PauseStepCheck
                    // In adaptive mode the pause grows or shrinks by how far the stored step
                    // duration differs from the time already passed since the last step was
                    // posted.
                    val stepDelay = pauseStep.duration

                    // First check for adaptive timer
                    if (adaptive) {
                        // remainingTime is the duration of the pause between previous step and current step
                        val remainingTime = this.stepDuration - (stepStartTime - iterationStartTimestamp)

                        // adaptedDuration is the duration of the pause if we are in adaptive mode.
                        val adaptedDuration = stepDelay * 1000 + remainingTime

                        LogUtils.logVerbose(
                            TAG,
                            "${stepDelay * 1000} + (" + this.stepDuration + " - (" + stepStartTime + " - " + iterationStartTimestamp + ")) = " + adaptedDuration,
                        )

                        // Example: a 30 s pause, a stepDuration field of 5000 and 2000 ms elapsed
                        // give 30000 + 3000 = 33000, rounded to 33 s.
                        currentStep = PauseStepCheck(
                            Math.round(adaptedDuration / 1000f),
                            pauseStep.roamingMode,
                        )
                    } else {
                        // The previous step's duration is subtracted and the result truncated to
                        // whole seconds. Example: 30 s with a stepDuration of 4500 gives 25500 /
                        // 1000 = 25.
                        currentStep = PauseStepCheck(
                            ((stepDelay * 1000 - stepDuration) / 1000).toInt(),
                            pauseStep.roamingMode,
                        )
                    }
                }

                // Set just before posting, so StepHandler's delta covers only the handler dispatch
                // delay.
                iterationStartTimestamp = stepStartTime

                LogUtils.logInfo(TAG, "ManageStep() Start the step")
                // The step travels as the message obj, and StepHandler casts it back to Step2.
                mainThreadHandler.sendMessage(
                    mainThreadHandler.obtainMessage(HANDLER_START_STEP, currentStep),
                )
            }
        }
    }

    /**
     * handleTarget receives the target as obj and casts it to MainLoop, which is the object this
     * handler was built with.
     */
    inner class StepHandler(
        private val context: Context,
        outer: MainLoop,
        looper: Looper,
    ) : ReferenceHandler(outer, looper, 1) {
        @JvmField val manager: ScenarioManager = this@ScenarioManager

        override fun handleTarget(obj: Any, message: Message) {
            val target = obj as MainLoop
            // Example: a step posted at 1000 and handled at 1400 gives a delta of 400.
            val delta = System.currentTimeMillis() - target.iterationStartTimestamp
            LogUtils.logDebug(TAG, "handleMessage ${message.what} in $delta ms")

            // A stop message carries an optional reason string and goes to stopScenario2 instead
            // of starting a step; any other value of what is treated as a start.
            if (message.what == HANDLER_STOP_STEP) {
                stopScenario2(this@ScenarioManager, message.obj as String?)
                return
            }

            var step = message.obj as Step2

            // When running ADAPTIVE TIME MODE, we have to remove time between collecting Step dynamic data
            // and executing Step measurement
            // Recalculate PauseStep when pausing step is needed
            if (step is PauseStepCheck && target.adaptive) {
                // Example: a 33 s pause with a delta of 400 becomes round((33000 - 400) / 1000) =
                // round(32.6) = 33 s.
                val pauseStep = step as PauseStepCheck
                step = PauseStepCheck(
                    Math.round((pauseStep.duration * 1000f - delta) / 1000f),
                    pauseStep.roamingMode,
                )
            }

            // create the appropriate step type
            val stepRunner = step.createTask(
                context,
                stepFactory,
                scheduler,
                tracker,
                config,
                kpiManager,
                listeners,
                looper,
            )
            // Stored before starting, so stop2 and the duration timer can finish this step while
            // it runs.
            this@ScenarioManager.stepRunner = stepRunner

            val currentTime = System.currentTimeMillis()

            val loop = mainLoop!!
            // Saves the loop's position with the current time as the launch time; run() treats a
            // past launch time as due, so a restart resumes this step at once.
            saveState(
                scenario.id,
                loop.stepIndex,
                loop.iteration,
                loop.startTime,
                currentTime,
                loop.modeInt,
            )
            // Starts the task with the loop's startTime and iteration; ScenarioStepListener is
            // given this handler, the loop and the runner.
            stepRunner.startScenario(
                scenarioType,
                ScenarioStepListener(
                    this,
                    target,
                    stepRunner,
                ),
                target.startTime,
                target.iteration,
            )
        }
    }


    /**
     * Does nothing before start3 has created a loop. Otherwise it sets state 5 and finishes the
     * running step, and the loop fires the aborted callback when it next reaches manageStep or
     * manageIteration2.
     */
    fun stop2(reason: String?) {
        LogUtils.logDebug(TAG, "stop(" + scenario.id + ", " + reason + ")")

        val loop = mainLoop
        if (loop != null) {
            stopScenario2(this, reason)
        }
    }

    /**
     * Packs the position into an AsterModifyFragment in constructor order and returns the store's
     * result; no caller here uses that result.
     */
    fun saveState(
        scenarioId: Int,
        stepIndex: Int,
        iteration: Int,
        iterationStartTimestamp: Long,
        scheduledTime: Long,
        mode: Int,
    ): Boolean {
        LogUtils.logDebug(
            TAG, "saveScenarioInformation(" + scenarioId + ", " + stepIndex + ", "
                + iteration + ", " + iterationStartTimestamp + ", " + scheduledTime + ", " + mode
                + ")",
        )

        val scenario = AsterModifyFragment(
            scenarioId,
            stepIndex,
            iteration,
            iterationStartTimestamp,
            scheduledTime,
            mode,
        )
        return store.saveState(scenario)
    }

    /**
     * With notify true, the survey is sent at once when startTime is above 0; with notify false,
     * it is sent only if an earlier notify call armed surveyFired. In both cases the survey must
     * be non-null and inUse, and mainLoop must exist.
     */
    fun sendSurvey(associatedSurvey: EQSurveyImpl?, notify: Boolean) {
        //
        // When scenario was stopped during running status
        // Or the scenario has ended and send survey state boolean is set
        //
        val currentSurvey = associatedSurvey
        val startTime = mainLoop!!.startTime
        // Set before the check, so a notify call arms later non-notifying calls even when it does
        // not send itself.
        if (notify) surveyFired = true

        if (((notify && startTime > 0) || (!notify && startTime > 0 && surveyFired))
            && currentSurvey != null && currentSurvey.inUse
        ) {
            survey = currentSurvey
            // The loop's start time becomes the survey's scheduled time.
            currentSurvey.scheduledTime = startTime

            if (surveyManager != null) {
                try {
                    // Initiating Distinct Service list Start
                    val steps = scenario.actions as MutableList<Step2>
                    // The set drops duplicate service names, so its own iteration order, not the
                    // action order, decides the order of the joined string.
                    val distinctServiceSet: MutableSet<String> = HashSet<String>()

                    for (step in steps) {
                        val service = step.service
                        if (service != null) {
                            distinctServiceSet.add(ServiceInfo.forService(service).name)
                        }
                    }

                    val distinctServices = distinctServiceSet.toTypedArray()

                    // join the services, comma separated, for the survey service
                    val serviceStringBuilder = StringBuilder()

                    if (distinctServices != null && distinctServices.isNotEmpty()) {
                        // Example: three names give A,B,C, with a comma only between them; an
                        // empty set gives an empty string.
                        for (i in 0..<distinctServices.size - 1) {
                            serviceStringBuilder.append(distinctServices[i])
                                .append(",")
                        }
                        serviceStringBuilder.append(distinctServices[distinctServices.size - 1])
                    }

                    // launch the Survey
                    surveyManager.submitSurvey(
                        currentSurvey,
                        serviceStringBuilder.toString(),
                    )
                    // Cleared only after a successful submit; an exception is swallowed and leaves
                    // survey set.
                    survey = null
                } catch (ignore: Exception) {
                }
            }
        }
    }

    /**
     * Each read creates a new survey from the filter id. It is null without a service or filter,
     * or when createSurvey throws TestCodeException.
     */
    val surveyInfo: EQSurveyImpl?
        get() {
            try {
                val service = surveyManager
                val filter = scenario.filter
                if (service != null && filter != null) {
                    return service.createSurvey(filter.id)
                }
            } catch (ignore: TestCodeException) {
                LogUtils.logWarning(TAG, "can't get survey on survey manager")
            }

            return null
        }

    companion object {
        private const val TAG = "V3D-EQ-SCENARIO"

        private const val HANDLER_START_STEP: Int = 0
        private const val HANDLER_STOP_STEP: Int = 1

        /**
         * The same value that start3 assigns when it launches the loop.
         */
        private const val SCENARIO_STATE_RUNNING = 2

        /**
         * Called from the loop thread when it sees state 5: it sends the survey only if it was
         * armed earlier, cancels the duration timer, then fires the aborted callback.
         */
        private fun notifyAborted(outer: ScenarioManager) {
            LogUtils.logDebug(TAG, "fireScenarioAbortedCallback()")

            outer.sendSurvey(outer.survey, false)

            if (outer.timer != null) {
                outer.timer!!.cancel()
            }

            if (outer.callback2 != null) {
                try {
                    outer.callback2!!.remote.onScenarioAborted()
                } catch (ignore: RemoteException) {
                }
            }
        }

        /**
         * Only flags state 5 and finishes the current step. The aborted callback comes later from
         * the loop, and with no running step nothing more happens until the loop next checks
         * state.
         */
        private fun stopScenario2(outer: ScenarioManager, reason: String?) {
            LogUtils.logDebug(TAG, "stopScenario(" + outer.scenario.id + ")")

            outer.state = 5

            val currentStepRunner = outer.stepRunner
            currentStepRunner?.finishScenario(reason)
        }

        /**
         * Same sequence as notifyAborted, but for state 6, and it fires onSessionTimeReached.
         */
        private fun notifySessionTimeReached(outer: ScenarioManager) {
            LogUtils.logDebug(TAG, "fireScenarioSessionTimeReachCallback()")

            outer.sendSurvey(outer.survey, false)

            if (outer.timer != null) {
                outer.timer!!.cancel()
            }

            if (outer.callback2 != null) {
                try {
                    outer.callback2!!.remote.onSessionTimeReached()
                } catch (ignore: RemoteException) {
                }
            }
        }
    }
}
