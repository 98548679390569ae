/*
 * Runs one configuration update and reports the outcome to a listener. Unless migration is forced
 * it first validates, then fetches a server configuration through ServerConfigLoader on the
 * updater's executor and waits for it. A valid configuration is migrated for a portal change, a
 * CONFIG_UPDATE boot KPI is sent, and the refreshed configuration goes to onConfigUpdated; a null
 * result calls onStart and an invalid one onWarning. Caught failures each end in one listener
 * call: TestCodeException and executor failures in onError, migration and SDK library problems in
 * onWarning.
 */
package app.kpi2;

import android.os.Bundle;

import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.kpi.base.EQBootKpi;

import boot.BootEvent;
import app.config2.ServerConfigLoader;
import app.error.TestCodeException;
import app.error.TestErrorException;
import alerting.log.LogUtils;
import migration.ConfigMigrator;
import app.listener.Pair2;

import java.util.concurrent.ExecutionException;

public final class ConfigUpdateTask extends CancellableRunnable {
    public final Pair2 callback;
    public final boolean forceMigration;
    public final ConfigUpdateListener listener;
    public final ConfigurationManager updater;

    public ConfigUpdateTask(ConfigurationManager updater, boolean forceMigration, Pair2 callback, ConfigUpdateListener listener) {
        this.updater = updater;
        this.forceMigration = forceMigration;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public final void run() {
        ConfigUpdateListener listener = this.listener;
        try {
            ServerConfiguration newConfiguration;
            ConfigurationManager updater;
            // Validation is skipped when migration is forced; a MigrationException or
            // SdkLibException from it aborts before any fetch and reaches onWarning.
            if (!this.forceMigration) {
                ConfigMigrator.validate(this.updater.context, this.updater.license, this.updater.config.settings, this.updater.config.options);
            }
            updater = this.updater;
            // get() blocks until the loader finishes; interruption or an exception inside the
            // loader ends in onError with code 4000.
            newConfiguration = (ServerConfiguration) updater.executor.submit(new ServerConfigLoader(updater.context, updater.requestParams, updater.state, this.callback, updater.licenseManager, updater.scheduler, updater.notifier, updater.plugin)).get();
            // A stop request during the wait drops the result without any listener call.
            if (!isStopped()) {
                if (newConfiguration == null) {
                    listener.onStart();
                } else if (newConfiguration.isValid()) {
                    ServerConfiguration migratedConfiguration;
                    try {
                        // A migration failure is rethrown with both portal URLs in the message, so
                        // the outer catch hands it to onError.
                        migratedConfiguration = ConfigurationManager.handlePortalChange(updater, newConfiguration);
                    } catch (TestCodeException e) {
                        String str = "Failed to migrate from " + updater.config.portalUrl + " to " + newConfiguration.getConfiguration().getPortalurl();
                        throw new TestCodeException(4000, str, e);
                    }
                    KpiProviderHost settings = updater.license;
                    ManagerRegistry2 manager = settings.configManager;
                    Bundle data = new Bundle();
                    // The bundle carries isResult false alongside the CONFIG_UPDATE boot KPI, the
                    // same shape WifiModeTask sends.
                    data.putSerializable("isResult", Boolean.FALSE);
                    EQBootKpi eqKpi = KpiRecorder.getInstance().createBootKpi(BootEvent.CONFIG_UPDATE, settings);
                    JsonUtil.send(new BundledRequest(data, eqKpi), manager);
                    listener.onConfigUpdated(ConfigurationManager.refreshConfiguration(updater, migratedConfiguration));
                } else {
                    LogUtils.logWarning("ACME-EQ-CONFIG", "Portal Url is different from the current Configuration");
                    listener.onWarning(new TestErrorException(4000, "No portal url found"));
                }
            }
        } catch (TestCodeException e2) {
            listener.onError(e2);
        } catch (ConfigMigrator.MigrationException | ConfigMigrator.SdkLibException e3) {
            listener.onWarning(e3);
        } catch (InterruptedException | ExecutionException e4) {
            listener.onError(new TestCodeException(4000, "Failed to run configuration update", e4));
        }
    }
}
