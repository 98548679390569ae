/*
 * Runs a scheduled job by taking a shared timeout semaphore, initializing the sampling-mode kernel
 * through KernelRepository, and posting the job's tasks to that kernel's task manager handler.
 * Kernel lifecycle callbacks decide whether tasks run, whether the kernel starts, or whether the
 * semaphore and kernel are released. The task callback moves the service into or out of the
 * foreground, depending on whether location is needed. It then ends the job through finishJob,
 * which stops or releases the kernel before reporting to the scheduler. A failed semaphore acquire
 * or a stop request ends the job with a reschedule request, so the scheduler's backoff retries it.
 */
package com.v3d.zalveren.internal.task.trigger.utils;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.concurrent.ThreadLocalRandom;

import kernel.KernelMode;
import app.test.TestStateListener;
import alerting.log.LogUtils;
import app.kpi2.BaseJobService;
import app.kpi2.DispatchRunnable;
import provider.ForegroundNotificationHelper;
import app.kpi2.Kernel2;
import app.kpi2.KernelReleaseTask;
import app.kpi2.KernelRepository;
import app.kpi2.NotificationHolder;
import app.kpi2.ScenarioListener;
import app.kpi2.SdkConfig;
import app.kpi2.TaskManager;
import app.kpi2.PersistedTaskRunner;
import sync.TimeoutSemaphore;

/**
 * The anonymous listener and callback classes below reach this service's private steps through the
 * public static forwarders further down, passing SchedulerJobService.this.
 */
public class SchedulerJobService extends BaseJobService {

    // PRIVATE FIELDS-----

    private final int randomIdentifier = ThreadLocalRandom.current().nextInt(0,100);

    /**
     * Job id of the current start request, used only as a log suffix; it stays 0 until
     * onStartJobProtected sets it.
     */
    private int jobId;

    private static final String TAG = "V3D-TASK-MANAGER";

    /**
     * Every kernel lookup, start and release in this service uses this one mode.
     */
    private static final KernelMode KERNEL_MODE = KernelMode.SAMPLING;

    /**
     * Refers to the static TimeoutSemaphore.INSTANCE, so all instances of this service share one
     * semaphore; it is taken in onStartJobProtected and given back through releaseSemaphore.
     */
    private final TimeoutSemaphore mTimeoutSemaphore = TimeoutSemaphore.INSTANCE;

    // PUBLIC METHODS-----

    @Override
    public boolean onStartJobProtected(final JobParameters params) {
        // Saved before any logging so that each log suffix carries this job's id.
        jobId = params.getJobId();

        final Context ctx = getBaseContext();
        logWithIdentifiers(DEBUG, TAG, "onStartJob()");
        logWithIdentifiers(DEBUG, TAG,"onStartJobProtected(), TIME = %s", System.currentTimeMillis());

        // If the semaphore is busy, the job ends at once with reschedule true and the retry is
        // left to backoff; otherwise kernel setup begins. True is returned on both paths, even
        // after jobFinished has already been called.
        if(!mTimeoutSemaphore.tryAcquire()) {
            logWithIdentifiers(DEBUG, TAG,"Could'nt acquire the semaphore, rely on backoff criteria");
            jobFinished(params, true);
        } else {
            onSemaphoreAcquired(ctx, params);
        }

        return true;
    }

    @Override
    public boolean onStopJobProtected(JobParameters params) {
        logWithIdentifiers(DEBUG, TAG,"onStopJobProtected(), TIME = %s", System.currentTimeMillis());

        // A stop request takes the same path as a normal finish, stopping or releasing the kernel,
        // and it always asks for a reschedule.
        finishJob(params, true);

        // Rely on backoff criterias
        return true;
    }

    /**
     * Runs only while the semaphore is held. The repository is initialized with the context before
     * the kernel is fetched, and initialize then reports back through the listener, whose
     * callbacks either continue the job or give the semaphore back.
     */
    private void onSemaphoreAcquired(final Context context, final JobParameters params) {
        logWithIdentifiers(VERBOSE, TAG,"onSemaphoreAcquired");

        // Init KernelRepository
        KernelRepository.init(context);

        // Callbacks that need the kernel look it up again through fetchKernel and release the
        // semaphore when it returns null; only onStarted2 and onTimeout run tasks.
        KernelRepository.getInstance().getKernel(KERNEL_MODE).initialize(new TestStateListener() {

            @Override
            public void onStarted2() {
                logDebug(SchedulerJobService.this, "onStarted()");

                Kernel2 kernel = fetchKernel(SchedulerJobService.this);
                if (kernel != null) {
                    logDebug(SchedulerJobService.this,"runTasks");
                    runTasksOn(SchedulerJobService.this, kernel, params);
                } else {
                    logDebug(SchedulerJobService.this,"no kernel found");
                    releaseTimeoutSemaphore(SchedulerJobService.this);
                }
            }

            @Override
            public void onStopped2() {
                // Only the semaphore is released here; the job itself is not finished by this
                // callback.
                logDebug(SchedulerJobService.this,"onReleased");
                releaseTimeoutSemaphore(SchedulerJobService.this);
            }

            @Override
            public void onCompleted() {
                logDebug(SchedulerJobService.this,"onInitialized()");

                Kernel2 kernel = fetchKernel(SchedulerJobService.this);
                if (kernel != null) {
                    // Once initialized, the kernel is only started; tasks are not dispatched from
                    // this callback.
                    logDebug(SchedulerJobService.this,"start");
                    kernel.start();
                } else {
                    logDebug(SchedulerJobService.this, "no kernel found");
                    releaseTimeoutSemaphore(SchedulerJobService.this);
                }

            }

            @Override
            public void onTimeout() {
                logDebug(SchedulerJobService.this,"onStartedSafeMode()");

                Kernel2 kernel = fetchKernel(SchedulerJobService.this);
                if (kernel != null) {
                    // The tasks run on whatever kernel the repository holds, just as in
                    // onStarted2.
                    runTasksOn(SchedulerJobService.this, kernel, params);
                } else {
                    logDebug(SchedulerJobService.this, "no kernel found");
                    releaseTimeoutSemaphore(SchedulerJobService.this);
                }
            }

            @Override
            public void onProgress(int percent) {
                // Logs the percentage, then releases the kernel and removes the foreground
                // notification; the semaphore is left untouched.
                logDebugValue(SchedulerJobService.this,"onStopped()", percent);
                releaseService(SchedulerJobService.this);
            }

        }, false, null);

    }

    /**
     * Posts the run to the task manager's handler thread. The job ends later, in onFinished.
     */
    private void runTasks(final Kernel2 k, final JobParameters params) {

        logWithIdentifiers(DEBUG, TAG,"runTasks");

        // Tasks are dispatched only when the kernel has a task manager; with none, finishJob ends
        // the job at once and asks for a reschedule.
        TaskManager pluginManager = k.pluginManager;
        if (pluginManager != null) {

            // get job id
            final int jobId = params.getJobId();

            // Its two methods drive the foreground state while tasks run and the final end of the
            // job.
            PersistedTaskRunner.Callback2 callback = new PersistedTaskRunner.Callback2() {

                @Override
                public void onSatisfied(boolean needForegroundService) {
                    logDebugValue(SchedulerJobService.this, "onSatisfied(), Need a notification ? %s", needForegroundService);

                    // Android Q+, only foreground service with Location
                    // type can have access to location when the application
                    // goes to background
                    if (needForegroundService) {
                        // This only requests the foreground; startForegroundNotification can still
                        // decide not to show a notification.
                        startForegroundService(SchedulerJobService.this);
                    } else {
                        stopForegroundService(SchedulerJobService.this);
                    }
                }

                @Override
                public void onFinished(boolean needReschedule) {
                    String message = "onFinished(" + needReschedule + "), TIME =" + System.currentTimeMillis();
                    logDebug(SchedulerJobService.this, message);
                    // The flag is passed negated: onFinished(false) reaches jobFinished with
                    // reschedule true, and onFinished(true) reaches it with reschedule false.
                    finishServiceJob(SchedulerJobService.this, params, !needReschedule);
                }

            };

            // Send message to execute tasks
            pluginManager.handler.post(new DispatchRunnable(pluginManager, jobId, callback));

            logWithIdentifiers(DEBUG, TAG,"Send message " + params.getJobId());

        } else {
            finishJob(params,true);
        }

    }

    /**
     * Shared end path for a stop request, a missing task manager and onFinished. It tears the
     * kernel down before calling jobFinished, and it releases the semaphore itself only when no
     * kernel is found.
     */
    private void finishJob(JobParameters params, boolean needReschedule) {

        logWithIdentifiers(DEBUG, TAG,"Finish job " + params.getJobId());

        Kernel2 kernel = getKernel();
        if (kernel != null) {

            // if a kernel exist then stop
            if(kernel.getStatus() > 20) {
                // A status above 20 leads to stopKernel, while 20 or below releases the kernel
                // directly, which also removes the foreground notification; for example, 21 stops
                // the kernel and 20 releases it.
                logWithIdentifiers(DEBUG, TAG, "Will stop kernel");
                kernel.stopKernel();
            } else {
                logWithIdentifiers(DEBUG, TAG, "Kernel already stopped. Will be released now");
                release();
            }

        } else {
            logWithIdentifiers(DEBUG, TAG,"no kernel found");
            // With no kernel, the semaphore is released here directly.
            releaseSemaphore();
        }

        if(needReschedule) {
            logWithIdentifiers(DEBUG, TAG,"Need reschedule, rely on backoff criteria");
        }

        // Called last, after the kernel teardown has begun, with the caller's reschedule flag
        // unchanged.
        jobFinished(params, needReschedule);

    }

    public static void logDebugValue(SchedulerJobService schedulerJobService, String s, Object o) {
        schedulerJobService.logWithIdentifiers(DEBUG,TAG, s, o);
    }

    public static void logDebug(SchedulerJobService schedulerJobService, String s) {
        schedulerJobService.logWithIdentifiers(DEBUG,TAG, s);
    }

    /**
     * Gives the shared semaphore back without finishing the job or touching the kernel.
     */
    public static void releaseTimeoutSemaphore(SchedulerJobService schedulerJobService) {
        schedulerJobService.releaseSemaphore();
    }

    public static void runTasksOn(SchedulerJobService schedulerJobService, Kernel2 kernel, JobParameters j) {
        schedulerJobService.runTasks(kernel, j);
    }

    /**
     * The third argument becomes finishJob's needReschedule as given.
     */
    public static void finishServiceJob(SchedulerJobService s, JobParameters p, boolean rescheduled) {
        s.finishJob(p, rescheduled);
    }

    public static void stopForegroundService(SchedulerJobService s) {
        s.stopForegroundNotification();
    }

    public static void startForegroundService(SchedulerJobService s) {
        s.startForegroundNotification();
    }

    private Kernel2 getKernel() {
        // Called with false as the second argument; every caller treats a null result as no
        // kernel.
        return KernelRepository.getInstance().findOrCreateKernel(KERNEL_MODE, false);
    }

    public static void releaseService(SchedulerJobService s) {
        s.release();
    }

    public static Kernel2 fetchKernel(SchedulerJobService schedulerJobService) {
        return schedulerJobService.getKernel();
    }

    private void releaseSemaphore() {
        logWithIdentifiers(VERBOSE, TAG,"will release Semaphore");
        mTimeoutSemaphore.release();
    }

    /**
     * The release task is run inside a lock on the repository object, wrapped by LogUtils.timed
     * under the given label, and afterwards the foreground notification is removed.
     */
    private void release() {
        KernelRepository kernelRepository = KernelRepository.getInstance();
        KernelMode mode = KERNEL_MODE;
        synchronized(kernelRepository) {
            LogUtils.timed("KernelRepository::release", new KernelReleaseTask(kernelRepository, mode));
        }

        stopForegroundNotification();
    }

    // Specific methods for foreground service

    private void startForegroundNotification() {
        // Does nothing unless the SDK config enables the foreground notification.
        SdkConfig sdkConfig = new SdkConfig(getApplicationContext());

        if(sdkConfig.foregroundNotification) {
            Context ctx = getApplicationContext();
            ScenarioListener permissionProvider = new ScenarioListener(ctx);

            final String logTag = ForegroundNotificationHelper.class.getSimpleName();
            final String channelId = "foreground_notification_channel";

            // getIdentifier looks these resources up by name in the app package and returns 0 when
            // they are absent, which the icon and text checks below rely on.
            int drawableId = ctx.getResources().getIdentifier("ic_foreground_notification", "drawable", ctx.getPackageName());
            int textId = ctx.getResources().getIdentifier("foreground_notification_text", "string", ctx.getPackageName());

            // Check the Version and permissions
            boolean hasPermission;
            // From Android Q on, only background location counts here; below Q, coarse or fine
            // location is enough.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                hasPermission = permissionProvider.isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            } else {
                hasPermission = permissionProvider.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
                        || permissionProvider.isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            // A foreground service is only needed when location is granted without background access
            boolean canBeNotify = false;
            // canBeNotify becomes true only when background access is missing, coarse or fine
            // location is granted, the icon exists and notifications can show. For example, on Q+
            // with fine location granted, background denied, the icon found and the channel at
            // default importance, the notification is built.
            if(!hasPermission) {
                LogUtils.logVerbose(logTag, "Background location Permission NOT granted");
                if (permissionProvider.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
                        || permissionProvider.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    LogUtils.logVerbose(logTag, "Location Permission granted");
                    if (drawableId <= 0) {
                        LogUtils.logDebug(logTag, "Notification Icon is NOT available");
                    } else {
                        LogUtils.logVerbose(logTag, "Notification Icon is available");

                        // Below O, the app-wide notification setting decides; from O on, the
                        // channel is only looked up, never created, and must exist with an
                        // importance other than IMPORTANCE_NONE.
                        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(ctx);
                            canBeNotify = notificationManagerCompat.areNotificationsEnabled();
                        } else if (!TextUtils.isEmpty(channelId)) {
                            NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
                            if(channel != null) {
                                LogUtils.logVerbose(logTag, "Notification channel is available");
                                canBeNotify = channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
                            } else {
                                LogUtils.logVerbose(logTag, "Notification channel is NOT available");
                            }
                        }
                    }
                }
            }

            NotificationHolder notificationHolder;
            if(!canBeNotify) {
                LogUtils.logVerbose(logTag, "Can't setup ForegroundService");
                notificationHolder = null;
            } else {
                NotificationCompat.Builder extraInfo = new NotificationCompat.Builder(ctx, channelId);
                extraInfo.setSmallIcon(drawableId);

                ApplicationInfo applicationInfo = ctx.getApplicationInfo();
                int labelRes = applicationInfo.labelRes;
                // The title is the app label: the localized string when labelRes is set, otherwise
                // the non-localized label.
                String appName = labelRes == 0 ? applicationInfo.nonLocalizedLabel.toString() : ctx.getString(labelRes);
                extraInfo.setContentTitle(appName);

                // A missing text resource leaves the content text null.
                String text = textId != 0 ? ctx.getResources().getString(textId) : null;
                extraInfo.setContentText(text);
                // Priority is what orders notifications on versions without channels; from O on,
                // the channel's importance governs instead.
                extraInfo.setPriority(Notification.PRIORITY_LOW);

                notificationHolder = new NotificationHolder();
                notificationHolder.notification = extraInfo.build();
            }

            if(notificationHolder != null) {
                Notification data = notificationHolder.notification;
                try {
                    // From Q on, the location foreground-service type is declared through
                    // ForegroundServiceCompat; both branches use notification id 2341.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ForegroundServiceCompat.startForeground(this, data);
                    } else {
                        startForeground(2341, data);
                    }

                    logWithIdentifiers(VERBOSE, TAG,"Sending SchedulerJobService to Foreground with notification");
                } catch (Exception e) {
                    // A failure to enter the foreground is logged and swallowed, so the job
                    // carries on without the notification.
                    String message = "Error while starting foreground service: %s";
                    logWithIdentifiers(ERROR, TAG, message, e.getMessage());
                }
            }
        }
    }

    /**
     * Called from release and from onSatisfied(false), whether or not the service is currently in
     * the foreground.
     */
    private void stopForegroundNotification() {
        // Also remove the notification
        stopForeground(true);
        logWithIdentifiers(VERBOSE,TAG,"Stopping foreground Service");
    }

    // Logging methods---------
    static final int VERBOSE = 0;
    /**
     * Values 0 to 4 select the LogUtils method in logWithIdentifiers; any other value matches no
     * case and logs nothing.
     */
    static final int DEBUG = 1;
    static final int INFO = 2;
    static final int WARNING = 3;
    static final int ERROR = 4;

    /**
     * Appends " ;", the instance's random number (0 to 99 from nextInt(0,100)) and the job id; for
     * example, runTasks with random 42 and job 7 gives "runTasks ;42-7".
     */
    private void logWithIdentifiers(final int level, final String TAG, final String message) {
        StringBuilder txt = new StringBuilder(message + " ;")
                .append(randomIdentifier)
                .append("-")
                .append(jobId);

        switch(level) {
            case VERBOSE:
                LogUtils.logVerbose(TAG, txt.toString());
                break;
            case DEBUG:
                LogUtils.logDebug(TAG, txt.toString());
                break;
            case INFO:
                LogUtils.logInfo(TAG, txt.toString());
                break;
            case WARNING:
                LogUtils.logWarning(TAG, txt.toString());
                break;
            case ERROR:
                LogUtils.logError(TAG, txt.toString());
        }
    }

    /**
     * Appends the value after a space, then ";", the random number and the job id; for example,
     * "onStopped()" with 50, random 42 and job 7 gives "onStopped() 50;42-7". Any %s in the
     * message stays as written.
     */
    private void logWithIdentifiers(final int level, final String TAG, final String message, final Object value) {
        String txt = message + " " + value
                + ";" + randomIdentifier
                + "-"+ jobId;

        switch(level) {
            case VERBOSE:
                LogUtils.logVerbose(TAG, txt);
                break;
            case DEBUG:
                LogUtils.logDebug(TAG, txt);
                break;
            case INFO:
                LogUtils.logInfo(TAG, txt);
                break;
            case WARNING:
                LogUtils.logWarning(TAG, txt);
                break;
            case ERROR:
                LogUtils.logError(TAG, txt);
        }
    }


}
