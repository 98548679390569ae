/*
 * Runs one configuration-fetch step inside a chain of tasks. It asks the campaign selector for a
 * transition among the current configuration's transitions, and if there is none it logs and
 * reports its result at once. Otherwise it builds and runs a ConfigUpdateTask whose listener maps
 * each outcome back onto the chained handler: start, error and warning report a result, while a
 * received configuration is applied and then reported as an interruption. A failed apply or an
 * error also sends a boot KPI marked as a configuration failure, and stop() only flags the running
 * update task under that task's lock.
 */
package app.kpi2;

import android.os.Bundle;

import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.kpi.base.EQBootKpi;

import java.io.IOException;

import alerting.log.LogUtils;
import app.error.TestCodeException;
import app.error.TestErrorException;
import boot.BootEvent;
import app.listener.Pair2;

public final class ConfigFetchTask implements ExecutableTask {
    public final ConfigurationManager configurationManager;
    /**
     * Receives each new ServerConfiguration through handleChange, which may throw IOException.
     */
    public final ConfigurationManager2 configurationListener;
    public final ManagerRegistry2 managerRegistry2;
    /**
     * Null until executeTask finds a transition, and stop() relies on that null check.
     */
    public ConfigUpdateTask configUpdateTask;

    public ConfigFetchTask(ConfigurationManager configurationManager, ConfigurationManager2 configurationListener, ManagerRegistry2 managerRegistry2) {
        this.configurationManager = configurationManager;
        this.configurationListener = configurationListener;
        this.managerRegistry2 = managerRegistry2;
    }

    /**
     * The handler is cast to TaskCompletionHandler only on the transition path, so the caller must
     * pass that type whenever a transition exists; the no-transition path accepts any
     * ResultHandler.
     */
    @Override
    public final void executeTask(final ResultHandler resultHandler) {
        final ConfigurationManager configurationManager2 = this.configurationManager;
        // A null result means no transition should be triggered, which sends control to the
        // log-and-report path below.
        Pair2 triggerDetails = configurationManager2.campaignSelector.getTransitionId2(configurationManager2.config.transitions, null);
        if (triggerDetails != null) {
            final TaskCompletionHandler chainedHandler = (TaskCompletionHandler) resultHandler;
            // The listener below is the only way the update task's outcome reaches the chain.
            ConfigUpdateTask task = new ConfigUpdateTask(configurationManager2, false, triggerDetails, new ConfigUpdateListener() {
                @Override
                public final void onStart() {
                    // onStart already reports a result, so the same handler may later also receive
                    // onTaskInterrupted from onConfigUpdated for this task.
                    chainedHandler.onResult(ConfigFetchTask.this);
                }

                @Override
                public final void onConfigUpdated(ServerConfiguration serverConfiguration) {
                    try {
                        // The configuration is applied first; an IOException is not rethrown but
                        // turned into a failure KPI.
                        ConfigFetchTask.this.configurationListener.handleChange(serverConfiguration);
                    } catch (IOException e) {
                        ConfigFetchTask.reportConfigFailed(ConfigFetchTask.this);
                    }
                    // This runs whether or not applying succeeded, so a received configuration
                    // always ends this step as an interruption rather than a plain result.
                    chainedHandler.onTaskInterrupted(ConfigFetchTask.this);
                }

                @Override
                public final void onError(TestCodeException e) {
                    ConfigFetchTask.reportConfigFailed(ConfigFetchTask.this);
                    chainedHandler.onResult(ConfigFetchTask.this);
                }

                @Override
                public final void onWarning(TestErrorException testErrorException) {
                    // Warnings are not reported as failures; the step just completes.
                    chainedHandler.onResult(ConfigFetchTask.this);
                }
            });
            // Stored before run() so that stop() can find the task while it runs.
            this.configUpdateTask = task;
            task.run();
            return;
        }
        LogUtils.logDebug("ACME-EQ-CONFIG", "Transition won't be triggered");
        resultHandler.onResult(this);
    }

    @Override
    public final void stop() {
        // The field is read once into a local so the null check and the lock use the same
        // instance.
        ConfigUpdateTask task = this.configUpdateTask;
        if (task != null) {
            // Sets the flag while holding the task's own monitor. Before executeTask has built a
            // task, stop() does nothing.
            synchronized (task) {
                task.stopped = true;
            }
        }
    }

    /**
     * Builds a bundle with isResult set to FALSE and a CONFIG_FAILED boot KPI from the shared
     * recorder and the registry's provider manager, then sends both together through the same
     * registry.
     */
    public static void reportConfigFailed(ConfigFetchTask configFetchTask) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("isResult", Boolean.FALSE);
        KpiRecorder recorder = KpiRecorder.getInstance();
        ManagerRegistry2 managerRegistry2 = configFetchTask.managerRegistry2;
        KpiProviderHost providerManager = managerRegistry2.getProviderManager();
        EQBootKpi bootKpi = recorder.createBootKpi(BootEvent.CONFIG_FAILED, providerManager);
        JsonUtil.send(new BundledRequest(bundle, bootKpi), managerRegistry2);
    }
}
