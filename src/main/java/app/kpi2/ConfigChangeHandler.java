/*
 * Applies one configuration change, with the steps chosen by the change's runtime type. A
 * ServerConfiguration is copied into place and its portal URL is stored under "server". A
 * UserPreferences change starts or stops the foreground service, and deletes the config file when
 * collection is off. Unless the copy fails, the stored configuration is then loaded, its temporary
 * file removed, and a ConfigBundle of configuration, policy and change is handed to manager.update
 * for a PlatformPolicy, or to the data holder's observers for anything else.
 */
package app.kpi2;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.v3d.zalveren.external.bootstrap.foreground.EQForegroundService;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;

import app.config2.ConfigLoader;
import app.config2.FileConfigLoader;
import app.error.TestCodeException;
import alerting.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function0;

public final class ConfigChangeHandler implements Function0 {
    public final ConfigurationManager2 owner;
    public final ConfigurationChange result;
    /**
     * Receives the IOException from a failed configuration copy; invoke returns null either way,
     * so the caller must check this to tell failure from success.
     */
    public final AtomicReference error;

    public ConfigChangeHandler(ConfigurationManager2 owner, ConfigurationChange result, AtomicReference error) {
        this.owner = owner;
        this.result = result;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        ConfigurationManager2 manager = this.owner;
        FileConfigLoader loader = manager.configReader;
        ConfigurationChange result = this.result;
        if (result instanceof ServerConfiguration) {
            ServerConfiguration configuration = (ServerConfiguration) result;
            try {
                manager.copyConfigurationFile(configuration);
            } catch (IOException e) {
                // Stops here: nothing is loaded, bundled or published when the file could not be
                // copied.
                this.error.set(e);
                return null;
            }
            LicenseStore holder = manager.eventSink;
            URL portalUrl = configuration.getConfiguration().getPortalurl();
            // The portal URL is kept in the store under "server"; apply writes it asynchronously.
            SharedPreferences.Editor editor = holder.edit();
            editor.putString("server", portalUrl.toString());
            editor.apply();
        }
        boolean isPolicy = result instanceof PlatformPolicy;
        ServerConfiguration configuration;
        PlatformPolicy policy;
        if (isPolicy) {
            configuration = null;
            try {
                // A load failure leaves configuration null, so the bundle carries no configuration
                // and the temporary-file cleanup below is skipped.
                configuration = loader.loadConfiguration2();
            } catch (TestCodeException e2) {
                // no stored configuration to clean up
            }
            policy = (PlatformPolicy) result;
        } else {
            if (result instanceof UserPreferences) {
                DataCollectPreferences prefs = ((UserPreferences) result).prefs;
                // Turning collection off removes the config file before the service is stopped
                // below.
                if (!prefs.isDataCollectEnabled()) {
                    ConfigLoader.getConfigFile(loader.context).delete();
                }
                int sdkVersion = Build.VERSION.SDK_INT;
                Notification notification = manager.notification;
                Context context = manager.context;
                if (prefs.isDataCollectEnabled()) {
                    try {
                        Intent startService = new Intent(context, EQForegroundService.class);
                        startService.putExtra("EXTRA_FOREGROUND_NOTIFICATION", notification);
                        // From API 26, startForegroundService is used only when canStartForeground
                        // accepts the checker and notification; otherwise a plain startService is
                        // tried.
                        if (sdkVersion >= 26) {
                            ScenarioListener permChecker = new ScenarioListener(context);
                            if (EQForegroundService.canStartForeground(permChecker, notification)) {
                                androidx.core.content.ContextCompat.startForegroundService(context, startService);
                            } else {
                                context.startService(startService);
                            }
                        } else {
                            context.startService(startService);
                        }
                    } catch (IllegalStateException e3) {
                        LogUtils.logWarning("ACME-EQ-CONFIG", "Failed to start service " + e3);
                    }
                } else {
                    context.stopService(new Intent(context, EQForegroundService.class));
                }
            }
            configuration = null;
            try {
                configuration = loader.loadConfiguration2();
            } catch (TestCodeException e4) {
                // no stored configuration to clean up
            }
            policy = null;
        }
        // Deletes the temporary file the loaded configuration was read from; a failed delete is
        // only logged and the configuration still goes into the bundle.
        if (configuration != null && configuration.mPath != null && !new File(configuration.mPath).delete()) {
            LogUtils.logWarning("ACME-EQ-CONFIG", "Failed to delete tmp configuration from " + configuration.mPath);
        }
        ConfigBundle bundle = new ConfigBundle(configuration, policy, result);
        // Only a PlatformPolicy goes through manager.update; every other change, including a
        // ServerConfiguration, notifies the data holder's observers.
        if (isPolicy) {
            manager.update(manager, bundle);
        } else {
            manager.dataHolder.notifyObservers(bundle);
        }
        return null;
    }
}
