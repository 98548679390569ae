/*
 * Function0 that takes the kernel into safe or normal mode. It acts only when the registry exists
 * and its loaded settings carry a valid id. Safe mode queues a configuration task, stops the
 * foreground service, sets status 40 and reports a timeout. Normal mode rebuilds the scheduled
 * tasks, closes providers, starts or stops the foreground service according to the data-collection
 * preference, records a KERNEL_START boot KPI, starts the registry services, registers receivers
 * and a power-off watcher, then sets status 40 and reports start. invoke always returns null.
 */
package app.kpi2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.v3d.zalveren.external.bootstrap.foreground.EQForegroundService;
import com.v3d.zalveren.internal.kpi.base.EQBootKpi;

import alerting.log.LogUtils;
import boot.BootEvent;
import dashboard.ConfigSupplier;
import kernel.KernelMode;
import mode.OperatingMode;

import kotlin.jvm.functions.Function0;

public final class KernelStartAction implements Function0 {
   public final Kernel service;

   public KernelStartAction(Kernel service) {
      this.service = service;
   }

   @Override
   public final Object invoke() {
      Kernel kernel = this.service;
      ManagerRegistry2 registry = kernel.registry;
      // With no registry or an invalid id, invoke does nothing and returns null.
      if (registry != null && registry.config.settings.loadSettings().isIdValid()) {
         Context context = kernel.getApplicationContext();
         Intent serviceIntent;
         if (kernel.safeMode.getState().equals(OperatingMode.SAFE_MODE)) {
            LogUtils.logInfo("V3D-EQ-KERNEL", "Safe mode enabled");
            if (kernel.pluginManager != null && kernel.settingsProvider != null) {
               // The current settings state is queued as a configuration task only when both the
               // plugin manager and the settings provider exist.
               kernel.pluginManager.addConfigurationTask(kernel.settingsProvider.currentState);
            }

            serviceIntent = new Intent(context, EQForegroundService.class);
            // In safe mode the foreground service is stopped and not restarted.
            context.stopService(serviceIntent);
            kernel.setStatus(40);
            if (kernel.configuration != null) {
               kernel.configuration.onTimeout();
            }
         } else {
            LogUtils.logInfo("V3D-EQ-KERNEL", "Normal mode enabled");
            if (kernel.pluginManager != null && kernel.settingsProvider != null) {
               // Existing scheduled tasks are replaced by tasks built from the current settings
               // state.
               kernel.pluginManager.taskDispatcher.cleanAndRestore(ScheduleTaskFactory.createScheduleTasks(kernel.settingsProvider.currentState), true);
            }

            kernel.closeProviders();
            // The foreground service starts only when data collection is enabled. A missing
            // settings provider also leads to the service being stopped.
            if (kernel.settingsProvider != null && kernel.settingsProvider.stateMonitor.prefs.isDataCollectEnabled()) {
               kernel.startForegroundService(context);
            } else {
               serviceIntent = new Intent(context, EQForegroundService.class);
               context.stopService(serviceIntent);
            }

            // The boot KPI is sent with a bundle whose isResult entry is false.
            Bundle bundle = new Bundle();
            bundle.putSerializable("isResult", Boolean.FALSE);
            KpiRecorder recorder = KpiRecorder.getInstance();
            KpiProviderHost session = kernel.registry.getProviderManager();
            EQBootKpi eqBootKpi = recorder.createBootKpi(BootEvent.KERNEL_START, session);
            BundledRequest bundledRequest = new BundledRequest(bundle, eqBootKpi);
            JsonUtil.send(bundledRequest, kernel.registry);
            ManagerRegistry2 startRegistry = kernel.registry;
            LogUtils.timed("ManagerRegistry::startServices", new ConfigSupplier(startRegistry, 1));
            LogUtils.logInfo("V3D-EQ-KERNEL", "registerReceivers");
            kernel.statusReceiver = new SurveyAnswerReceiver();
            Context appContext = kernel.getApplicationContext();
            // The action name is the package name of the FULL-mode kernel followed by
            // ".BROADCAST_SURVEY_SLM". RECEIVER_NOT_EXPORTED limits delivery to broadcasts from
            // this app.
            IntentFilter surveyFilter = new IntentFilter(KernelRepository.getInstance().getKernel(KernelMode.FULL).getPackageName() + ".BROADCAST_SURVEY_SLM");
            ContextCompat.registerReceiver(appContext, kernel.statusReceiver, surveyFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            // The device's power-off becomes the DEVICE_POWER_OFF event that the power-off watcher handles.
            if (kernel.registry != null) {
               kernel.shutdownReceiver = new ShutdownReceiver(kernel.registry.getProviderManager().callbackRegistry);
               // One exported receiver covers both ACTION_SHUTDOWN and QUICKBOOT_POWEROFF.
               IntentFilter shutdownFilter = new IntentFilter("android.intent.action.ACTION_SHUTDOWN");
               shutdownFilter.addAction("android.intent.action.QUICKBOOT_POWEROFF");
               ContextCompat.registerReceiver(appContext, kernel.shutdownReceiver, shutdownFilter, ContextCompat.RECEIVER_EXPORTED);
            }
            // The watcher is always created, but it is registered as a callback only when a
            // registry exists.
            kernel.scheduleListener = new PowerOffWatcher(kernel);
            if (kernel.registry != null) {
               kernel.registry.getProviderManager().registerCallback2(kernel.scheduleListener);
            }

            // Normal mode ends with the same status 40 as safe mode but reports onStarted2 instead
            // of onTimeout.
            kernel.setStatus(40);
            if (kernel.configuration != null) {
               kernel.configuration.onStarted2();
            }
         }
      }

      return null;
   }
}
