/*
 * Abstract Android ContextWrapper that drives the SDK kernel. The constructor starts a dedicated
 * thread named after the consumer mode and binds a KernelHandler to its looper, so state-change
 * and report callbacks are posted there as messages 600 and 500 instead of running on the caller's
 * thread. Lifecycle work (init, internal init, start, stop, restart) is wrapped in task objects
 * and run through LogUtils.timed, most of it under the instance lock. The integer status is
 * persisted to disaster-recovery preferences and mapped by getKernelState to a public state code
 * that also depends on the SafeMode state. Subclasses supply event handling, prepare and release.
 */
package app.kpi2;

import android.app.Notification;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import alerting.log.LogUtils;
import app.test.TestStateListener;
import kernel.KernelMode;
import app.kernel.DelegatingCallable;
import app.kernel.AnalyticsScope;
import boot.BootEvent;
import app.fenrara.FinishOrStopKernelAction;
import com.v3d.zalveren.internal.kpi.base.EQBootKpi;
import event.model.EventType2;
import mode.OperatingMode;

import java.util.Map;
import java.util.Set;

public abstract class Kernel2 extends ContextWrapper implements Callback2, ServiceCallbacks2 {

    /**
     * Static flag distinct from SDK_INITIALIZED; this class never writes either one.
     */
    public static boolean sdkInitialized = false;
    public final BroadcastSender dispatcher;
    public final ScenarioListener deviceInfo;
    public final SdkConfig kernelConfig;
    public final ValleLixContext helper;
    public final KernelMode consumerType;
    public final ConfigHandlerThread kernelThread;
    public final KernelHandler handler;
    public TestStateListener configuration;
    public final SharedPreferences killProtectionPrefs;
    public final SafeMode safeMode;

    public Notification notification;

    /** Set once the SDK has finished initialising (InitTask); never cleared. */
    public static boolean SDK_INITIALIZED;
    public int status;
    public KernelWorker dqaInfo;
    public TaskManager pluginManager;
    public ManagerRegistry2 registry;
    public ApiClientSet scheduler;
    public ConfigurationManager2 settingsProvider;

    public Kernel2(Context context, SdkConfig sdkConfig, SafeMode safeMode, BroadcastSender broadcastSender, KernelMode consumerType) {
        super(context);
        this.safeMode = safeMode;
        this.kernelConfig = sdkConfig;
        this.helper = new ValleLixContext(context);
        this.consumerType = consumerType;
        this.dispatcher = broadcastSender;

        deviceInfo = new ScenarioListener(context);

        // The thread is started before its looper is read, so every message sent to handler runs
        // on this kernel thread.
        kernelThread = new ConfigHandlerThread("KERNEL_" + consumerType);
        kernelThread.start();
        handler = new KernelHandler(this, kernelThread.getLooper(), 1);

        // Private preference file opened once here and exposed to the rest of the kernel through
        // killProtectionPrefs.
        killProtectionPrefs = context.getSharedPreferences("com.v3d.vallelix.KILL_PROTECTION_SHARED_PREF", Context.MODE_PRIVATE);
    }

    @Override
    public void fire() {
        LogUtils.timed("restart", new RestartTask(this));
    }

    @Override
    public final void onStateChanged(ProxyCallback event) {
        // Posts the event as message 600 with unused args of -1; the call returns at once and the
        // work runs later on the kernel thread.
        handler.sendMessage(handler.obtainMessage(600, -1, -1, event));
    }

    /**
     * Stores newVersion as "dqa_version" in the config store when a registry exists, then sends a
     * boot KPI tagged AGENT_UPDATE, wrapped with a bundle whose "isResult" flag is false.
     */
    public final void onVersionUpgraded(String oldVersion, String newVersion) {
        LogUtils.logDebug("Kernel", "onApplicationVersionUpgraded(), from old version : " + oldVersion + " ; to new version : " + newVersion);

        // Update the version of the application
        if (registry != null) {
            KernelWorker lConfig = registry.config;
            LogUtils.logDebug("SDK-EQ-AGREEMENT", "updateDqaVersion : " + newVersion);
            SharedPreferences.Editor lEditor = lConfig.store.edit();
            lEditor.putString("dqa_version", newVersion);
            lEditor.apply();
        }

        //Create info of kernel
        Bundle lBundle = new Bundle();
        lBundle.putSerializable("isResult", false);

        EQBootKpi lUpdate = KpiRecorder.getInstance().createBootKpi(BootEvent.AGENT_UPDATE, registry.getProviderManager());
        BundledRequest lUpdateEvent = new BundledRequest(lBundle, lUpdate);
        JsonUtil.send(lUpdateEvent, registry);
    }

    @Override
    public final void onReport(CoreCallbackProxy result) {
        handler.sendMessage(handler.obtainMessage(500, -1, -1, result));
    }

    public final synchronized void initialize(TestStateListener callback, boolean resetRequired, Notification notification) {
        // The current time in milliseconds is appended so that each init call gets its own timer
        // label.
        String timer = "Kernel::init()" + System.currentTimeMillis();
        InitTask task = new InitTask(this, callback, resetRequired, notification);
        LogUtils.timed(timer, task);
    }

    /**
     * Calls onInit on every registered manager. The "provider_manager" entry is cast to
     * KpiProviderHost and every other entry to BaseManager, so a value of any other type throws
     * ClassCastException. Does nothing when registry is null.
     */
    public void closeProviders() {
        if (this.registry != null) {
            for (Map.Entry entry : (Set<Map.Entry>) this.registry.managers.entrySet()) {
                if ("provider_manager".equals(entry.getKey())) {
                    KpiProviderHost lHost = (KpiProviderHost) entry.getValue();
                    lHost.onInit();
                } else {
                    ((BaseManager) entry.getValue()).onInit();
                }
            }
        }
    }

    //Stop the SDK
    public final boolean stopKernel() {
        EventType2 lEventType = EventType2.DQA_STOPPED_OR_KILLED;
        boolean lStopped;
        synchronized (this) {
            // The action's result is unboxed to boolean, so a null result throws
            // NullPointerException. The event type only appears in the timer label.
            lStopped = (Boolean) LogUtils.timed("Kernel::stop" + lEventType, new FinishOrStopKernelAction(this, 1));
        }
        return lStopped;
    }

    /**
     * Maps the internal status to an external state. Statuses 0 and 10 give 5 in LIMITED_MODE and
     * 0 otherwise. Status 20 gives 2 when there is no registry or the stored id is invalid, and 1
     * otherwise. Status 30 gives 1. Statuses 40 and 50 give 4 in SAFE_MODE and 3 otherwise. Any
     * other status gives 0. Example: status 40 in SAFE_MODE returns 4.
     */
    public final int getKernelState() {
        int state = getStatus();

        switch (state) {
            case 0:
            case 10:
                return safeMode.getState().equals(OperatingMode.LIMITED_MODE) ? 5 : 0;
            case 20:
                if (registry == null || !registry.config.settings.loadSettings().isIdValid()) {
                    return 2;
                } else {
                    return 1;
                }
            case 30:
                return 1;
            case 40:
            case 50:
                if (safeMode.getState().equals(OperatingMode.SAFE_MODE)) {
                    return 4;
                } else {
                    return 3;
                }
            default:
                return 0;
        }
    }

    public abstract void onKernelEvent(EventType2 type2);

    public abstract void release();

    public final synchronized int getStatus() {
        return status;
    }

    public final void setStatus(int code) {
        LogUtils.logDebug("Kernel", String.format("setStatus " + code));
        // The code is written to disaster-recovery preferences before the field is updated, so it
        // outlives a process restart; apply() saves it asynchronously.
        DisasterRecoveryPrefs.getInstance(this.getBaseContext()).preferences.edit().putInt("com.v3d.zalveren.KEY_KERNEL_STATUS", code).apply();
        status = code;
    }

    public synchronized void initInternal2() {
        LogUtils.timed("Kernel::initInternal()" + System.currentTimeMillis(), new AnalyticsScope(this, 1));
    }

    public abstract void prepare();

    public final synchronized boolean start() {
        // The timed DelegatingCallable's result is unboxed, so a null result throws
        // NullPointerException.
        return (Boolean) LogUtils.timed("Kernel::start", new DelegatingCallable(this, 1));
    }

    /**
     * Compares the installed package's versionName with the dqaVersion stored in settings and
     * calls onVersionUpgraded(stored, installed) when the stored value is null or differs.
     * Example: stored "1.2" and package "1.3" leads to onVersionUpgraded("1.2", "1.3"). Any
     * exception, including a missing package, is logged and swallowed.
     */
    public final void checkApplicationVersion2() {
        LogUtils.logDebug("Kernel", "checkApplicationVersion()");

        try {
            Context context = this.getBaseContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Despite its name, oldVersion holds the currently installed version and is passed as
            // the new version.
            String oldVersion = info.versionName;
            LogUtils.logInfo("Kernel", "App version from package : " + oldVersion);

            if (registry != null) {
                LogUtils.logInfo("Kernel", "App version from license : " + registry.config.settings.loadSettings().dqaVersion);
                if (registry.config.settings.loadSettings().dqaVersion == null) {
                    onVersionUpgraded(registry.config.settings.loadSettings().dqaVersion, oldVersion);
                } else if (!registry.config.settings.loadSettings().dqaVersion.equals(oldVersion)) {
                    onVersionUpgraded(registry.config.settings.loadSettings().dqaVersion, oldVersion);
                }
            }
        } catch (Exception e) {
            LogUtils.logInfo("Kernel", "checkApplicationVersion() failed : " + e);
        }
    }

}
