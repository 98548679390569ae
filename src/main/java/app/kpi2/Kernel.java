package app.kpi2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.v3d.zalveren.external.bootstrap.foreground.EQForegroundService;

import event.model.EventType2;
import kernel.KernelMode;
import alerting.log.LogUtils;
import logging.Logger;

public final class Kernel extends Kernel2 {
    public PowerOffWatcher scheduleListener;
    public ShutdownReceiver shutdownReceiver;
    public SurveyAnswerReceiver statusReceiver;

    public Kernel(Context context, SdkConfig sdkConfig, SafeMode safeMode,
                  BroadcastSender broadcastSender, KernelMode kernelMode) {
        super(context, sdkConfig, safeMode, broadcastSender, kernelMode);
    }

    @Override
    public final void fire() {
        // The stopped-or-killed state is reported before start() is called.
        onKernelEvent(EventType2.DQA_STOPPED_OR_KILLED);
        start();
    }

    @Override
    public final void closeProviders() {
        super.closeProviders();
        // The foreground service is started only after the parent has closed its providers.
        startForegroundService(getApplicationContext());
    }

    @Override
    public final void prepare() {
        Context context = getApplicationContext();
        Intent intent = new Intent(context, EQForegroundService.class);
        // The foreground service is stopped first. Each later step is skipped when its member is
        // null.
        context.stopService(intent);

        TaskManager taskManager = pluginManager;
        if (taskManager != null) {
            taskManager.clearAllTasks();
        }

        ConfigurationManager2 configurationManager = settingsProvider;
        if (configurationManager != null) {
            configurationManager.loader.clearRules();
        }

        unregisterReceivers();

        ManagerRegistry2 registry = this.registry;
        if (registry != null) {
            registry.stopServices(EventType2.LIMITED_MODE);
        }
    }

    @Override
    public final void onKernelEvent(EventType2 reason) {
        LogUtils.timed("EQKernel::stopInternal " + reason, new KernelStopAction(this, reason));
    }

    @Override
    public final synchronized void initInternal2() {
        Context context = getApplicationContext();
        LicenceSettings licenceSettings = new LicenceSettings(context, kernelConfig);
        DataCollectPreferences dataCollectPrefs = new DataCollectPreferences(this, "com.v3d.vallelix.user_prefs");
        boolean canDataCollect = dataCollectPrefs.isDataCollectEnabled();
        Logger.debug("OREO", "Kernel init, will display foreground Notification ? " + canDataCollect);
        // The foreground service starts only when licence settings load a value and data
        // collection is enabled. It starts before the parent initialises.
        if (licenceSettings.loadSettings().dqaId != null && canDataCollect) {
            startForegroundService(context);
        }
        super.initInternal2();
    }

    @Override
    public final synchronized void release() {
        LogUtils.timed("EQKernel::startInternal", new KernelStartAction(this));
    }

    public final void startForegroundService(Context context) {
        try {
            Intent service = new Intent(context, EQForegroundService.class);
            service.putExtra("EXTRA_FOREGROUND_NOTIFICATION", notification);
            // Below API 26, or when canStartForeground returns false, a plain startService is
            // used; otherwise ContextCompat.startForegroundService starts it.
            if ((Build.VERSION.SDK_INT < 26) || !EQForegroundService.canStartForeground(
                    new ScenarioListener(context), notification)) {
                context.startService(service);
            } else {
                androidx.core.content.ContextCompat.startForegroundService(context, service);
            }
        } catch (Exception e) {
            // Any failure only logs a warning, so initialisation and provider closing continue.
            Logger.warning("V3D-EQ-KERNEL", "Failed to start service " + e);
        }
    }

    /**
     * Fields are cleared after unregistering, so a second call does nothing. scheduleListener
     * stays set while license is null.
     */
    public final void unregisterReceivers() {
        if (statusReceiver != null) {
            getApplicationContext().unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
        if (shutdownReceiver != null) {
            getApplicationContext().unregisterReceiver(shutdownReceiver);
            shutdownReceiver = null;
        }

        if (scheduleListener != null && registry != null) {
            registry.getProviderManager().unregisterCallback(scheduleListener);
            scheduleListener = null;
        }
    }
}
