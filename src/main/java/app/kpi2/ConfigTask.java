/*
 * Runs a configuration update as an ExecutableTask. executeTask picks a campaign from the owner's
 * transitions and builds a ConfigUpdateTask around a listener. It then calls that task's run()
 * directly on the calling thread. The listener reports back to the ResultHandler, which must be a
 * TaskCompletionHandler. Errors and failed applies first send a CONFIG_FAILED boot KPI through
 * showConfigFailure. stop() reaches the same ConfigUpdateTask through the configResponse field, so
 * the field is the state shared between a running update and a stop request.
 */
package app.kpi2;

import android.os.Bundle;

import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.kpi.base.EQBootKpi;

import app.error.TestCodeException;
import app.error.TestErrorException;
import boot.BootEvent;
import app.listener.Pair2;

import java.io.IOException;

public final class ConfigTask implements ExecutableTask {

    public final ManagerRegistry2 connectionParams;

    public final ConfigurationManager owner;

    public final ConfigurationManager2 serverConfig;

    public ConfigUpdateTask configResponse;

    public ConfigTask(
            ConfigurationManager owner,
            ConfigurationManager2 serverConfig,
            ManagerRegistry2 connectionParams) {
        this.owner = owner;
        this.serverConfig = serverConfig;
        this.connectionParams = connectionParams;
    }

    /**
     * Static, so it takes the task explicitly and can be called from the anonymous listener. It
     * sends a Bundle whose isResult is false together with a CONFIG_FAILED boot KPI. The KPI is
     * built from the provider manager of connectionParams and sent through JsonUtil.
     */
    public static void showConfigFailure(ConfigTask thisArg) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("isResult", false);

        KpiProviderHost fullBody =
                thisArg.connectionParams.getProviderManager();

        EQBootKpi bootKpi =
                KpiRecorder.getInstance().createBootKpi(BootEvent.CONFIG_FAILED, fullBody);
        JsonUtil.send(new BundledRequest(bundle, bootKpi), thisArg.connectionParams);
    }

    @Override
    public final void executeTask(final ResultHandler task) {
        TransitionEvaluator campaignSelector = this.owner.campaignSelector;

        Pair2 campaign = campaignSelector.getTransitionId2(this.owner.config.transitions, null);

        // Precondition: the handler passed in must be a TaskCompletionHandler, otherwise this cast
        // throws ClassCastException before any update starts.
        final TaskCompletionHandler callback = (TaskCompletionHandler) task;

        ConfigUpdateListener listener =
                new ConfigUpdateListener() {
                    @Override
                    public final void onWarning(TestErrorException warning) {
                        callback.onResult(ConfigTask.this);
                    }

                    @Override
                    public final void onError(TestCodeException warning) {
                        showConfigFailure(ConfigTask.this);
                        callback.onResult(ConfigTask.this);
                    }

                    @Override
                    public final void onConfigUpdated(ServerConfiguration serverConfig) {
                        // A failed apply is reported as a config failure, but the step after the
                        // catch still runs. The caller gets onTaskInterrupted whether or not
                        // handleChange threw.
                        try {
                            ConfigTask.this.serverConfig.handleChange(serverConfig);
                        } catch (IOException ignored) {
                            showConfigFailure(ConfigTask.this);
                        }
                        callback.onTaskInterrupted(ConfigTask.this);
                    }

                    @Override
                    public final void onStart() {
                        callback.onResult(ConfigTask.this);
                    }
                };

        // The task is stored before run() so that stop(), called from another thread while run()
        // is in progress, can flag it.
        this.configResponse =
                new ConfigUpdateTask(this.owner, false, campaign, listener);
        this.configResponse.run();
    }

    @Override
    public final void stop() {
        ConfigUpdateTask response = this.configResponse;
        // If stop() comes before executeTask has created the update task, configResponse is null
        // and nothing is flagged.
        if (response != null) {
            synchronized (response) {
                response.stopped = true;
            }
        }
    }
}
