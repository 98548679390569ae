/*
 * Connects the app process to the shared CallbackRegistry and its bound core services, and
 * forwards connection changes to the application object given as listener. connect() creates the
 * registry once under CallbackRegistry.lock and then either reports the current state at once or
 * queues itself as a waiting listener. It then restarts the service tasks if a binder is dead. A
 * connect notice may lead to accepting the EULA through EulaCallback, whose errors can schedule
 * the retry job. Static helpers read the session state and test the current process name.
 */
package zalveren;

import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.IBinder;

import alerting.log.LogUtils;
import app.kpi2.CallbackRegistry;
import app.kpi2.CoreApiService;
import app.kpi2.DqaIdCallable2;
import app.kpi2.ReadinessCheck;
import app.kpi2.SdkConfig;
import app.kpi2.ServiceBinder;
import app.test.TestErrorListener;
import api.DaoProvider;
import app.kpi2.ConnectionHolder;

import com.v3d.zalveren.external.bootstrap.EQRetryJobService;
import com.v3d.zalveren.external.exception.EQError;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ZalveRenConnector implements DaoProvider, ConnectionListener, TestErrorListener {

    public final Context context;
    public final ContextWrapper application;
    public ConnectionHolder connectionHolder;

    public ZalveRenConnector(Context context, ConnectionListener listener) {
        this.context = context;
        // The listener must also be a ContextWrapper, or this cast throws ClassCastException. The
        // same object later receives the forwarded onConnected2 and onDisconnected2 calls.
        this.application = (ContextWrapper) listener;

        synchronized (this) {

        }
    }

    public final void connect() {
        LogUtils.logVerbose("OREO", "connect()");

        Object lock = CallbackRegistry.lock;
        synchronized (lock) {
            // The null check and the creation share the lock, so concurrent connect() calls build
            // at most one registry.
            if (CallbackRegistry.instance == null) {
                CallbackRegistry.instance = new CallbackRegistry(this.context, false);
            }
        }
        CallbackRegistry callbackRegistry = CallbackRegistry.instance;
        AtomicInteger lastAlertState = callbackRegistry.lastAlertState;

        LogUtils.logVerbose("OREO", "addCallback()");
        LogUtils.logVerbose("OREO", "isConnected(" + callbackRegistry.isServiceConnected() + ')');
        if (callbackRegistry.isServiceConnected()) {
            // A positive stored alert state is reported as a disconnect carrying that value, so 3
            // gives onDisconnected2(3). Zero or below gives onConnected2.
            if (lastAlertState.get() > 0) {
                onDisconnected2(lastAlertState.get());
            } else {
                onConnected2();
            }
        } else {
            LogUtils.logVerbose("OREO", "putWaitingCallBacks()");
            // With no service connected, nothing is reported now. The connector is only stored in
            // the registry's listeners map with value 1.
            callbackRegistry.listeners.put(this, 1);
        }

        // Rebind once if any service binder has died
        synchronized (lock) {
            ArrayList services = callbackRegistry.serviceContainer.getTasks();
            int size = services.size();

            for (int i = 0; i < size; ++i) {
                ServiceBinder serviceBinder = (ServiceBinder) services.get(i);
                IBinder binder = serviceBinder.binder;
                // A null binder counts as dead too. The loop breaks after the first restart, so
                // several dead binders still trigger startTasks just once.
                boolean flag = binder != null && binder.isBinderAlive();
                if (!flag) {
                    callbackRegistry.serviceContainer.startTasks();
                    break;
                }
            }
        }
    }

    public static void scheduleRetryJob(final ZalveRenConnector instance) {
        Context context = instance.context;
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            // Cancelling id 4567 first leaves at most one pending retry job. The new job waits at
            // least 15 minutes and needs network type 1, JobInfo.NETWORK_TYPE_ANY. Without a
            // JobScheduler, nothing is scheduled.
            jobScheduler.cancel(4567);
            JobInfo.Builder builder = new JobInfo.Builder(4567, new ComponentName(context.getPackageName(), EQRetryJobService.class.getName()));
            builder.setMinimumLatency(TimeUnit.MINUTES.toMillis(15L));
            builder.setRequiredNetworkType(1);
            jobScheduler.schedule(builder.build());
        }
    }

    /**
     * Ignored, so when this connector is itself the listener, as from onConnected2, the
     * EulaCallback's delegate step does nothing.
     */
    @Override
    public final void onError(EQError error) {
    }

    @Override
    public final void onCancelled() {

    }

    @Override
    public final void onDisconnected2(int alertState) {
        LogUtils.logVerbose("OREO", "onDisconnected()");
        ((ConnectionListener) this.application).onDisconnected2(alertState);
    }

    @Override
    public final void onConnected2() {
        LogUtils.logVerbose("OREO", "onConnected()");
        ((ConnectionListener) this.application).onConnected2();
        // SdkConfig is read fresh each time. The EULA is accepted only when data collection is on
        // and getSessionState returns 2, with rescheduling on error enabled.
        if (new SdkConfig(this.context).dataCollect && getSessionState() == 2) {
            acceptEula(this, true);
        }
    }

    public final void acceptEula(final TestErrorListener listener, final boolean rescheduleOnError) {
        // Needs CallbackRegistry.instance, so connect() must have run first. The callback is set
        // on the service before the call is issued.
        CoreApiService instance = CallbackRegistry.instance.serviceContainer.getPrimaryTask();
        EulaCallback eulaCallback = new EulaCallback(this, listener, rescheduleOnError);
        instance.callback = eulaCallback;
        instance.callWithFallback("VALLELIX", "ACCEPT_EULA", new DqaIdCallable2(instance, eulaCallback), null);
    }

    public DaoProvider getSession(int sessionId) {
        CallbackRegistry callbackRegistry = CallbackRegistry.instance;
        ReadinessCheck session;
        // The lookup and any createCallback share the map's lock, so a missing or not-ready entry
        // is created before being read again. The entry must implement DaoProvider for the final
        // cast.
        synchronized (callbackRegistry.callbacks) {
            ReadinessCheck callback = (ReadinessCheck) callbackRegistry.callbacks.get(sessionId);
            if (callback == null || !callback.isReady()) {
                callbackRegistry.createCallback(sessionId);
            }
            session = (ReadinessCheck) callbackRegistry.callbacks.get(sessionId);
        }
        return (DaoProvider) session;
    }

    public static int getSessionState() {
        Integer state = CallbackRegistry.instance.serviceContainer.getPrimaryTask().getStatus();
        // A null status from the primary task counts as 0.
        if (state == null) {
            return 0;
        } else {
            return state;
        }
    }

    public static boolean isZalveRenProcess(final ZalveRenApplication ctx) {
        final int pid = android.os.Process.myPid();
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/cmdline"), "iso-8859-1"));
            StringBuilder builder = new StringBuilder();
            int ch;
            // read() returns 0 at the NUL after the first argument and -1 at end of file. Both end
            // the loop, so only the process name is collected.
            while ((ch = reader.read()) > 0) {
                builder.append((char) ch);
            }
            String processName = builder.toString();
            // Only these two suffixes match; any other name, including the main process name,
            // gives false.
            return processName.endsWith(":equalone") || processName.endsWith(":equalonereport");
        } catch (IOException ignore) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignore) {
                }
            }
        }

        // Fall back to the process list when /proc cannot be read
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    String processName = processInfo.processName;
                    return processName != null && (processName.endsWith(":equalone") || processName.endsWith(":equalonereport"));
                }
            }
        }

        // Reached when neither source finds the process, so an unknown process is treated as not a
        // ZalveRen process and the application still connects.
        return false;
    }
}
