/*
 * Holds the collaborators needed to fetch a server configuration and decides when a received
 * configuration must be replaced by a fresh download. The constructor builds default request
 * parameters from the stored update config. refreshConfiguration asks the campaign selector for
 * phone parameters and, when it gets some, reloads from the portal described by the received
 * configuration. handlePortalChange reloads only when the received portal's host or path differs
 * from the saved one and both sides use https. When a reload yields null, the configuration passed
 * in is returned.
 */
package app.kpi2;

import android.content.Context;

import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.plugin.ConfigurationPlugin;
import app.config2.ServerConfigLoader;
import privacy.anonymous.AnonymousFilter2;
import app.config3.ConfigFactory;
import app.error.TestCodeException;
import app.listener.Pair2;

import java.net.URL;
import java.util.ArrayList;

public final class ConfigurationManager {

    public final TransitionEvaluator  campaignSelector;
    public final Context              context;
    public final ServerRequestConfig  requestParams;
    public final CancellableExecutor 	executor;
    public final ConfigurationUpdate  config;
    public final SdkConfig            state;
    public final KpiProviderHost	    license;
    public final PendingKpiContext scheduler;
    public final ConfigurationPlugin  plugin;
    public final KernelWorker     	licenseManager;
    public final AnonymousFilter2      notifier;


    public ConfigurationManager(final Context context, final CancellableExecutor executor, final ConfigurationUpdate config, final TransitionEvaluator campaignSelector, SdkConfig state, KpiProviderHost license, KernelWorker licenseManager, PendingKpiContext scheduler, AnonymousFilter2 notifier, ConfigurationPlugin plugin) {
        this.context = context;
        this.executor = executor;
        this.config = config;
        this.campaignSelector = campaignSelector;
        this.state = state;
        this.license = license;
        this.licenseManager = licenseManager;
        this.scheduler = scheduler;
        this.notifier = notifier;
        this.plugin = plugin;
        final GpsKpiSingleton configStore = campaignSelector.configStore;
        // requestParams is built once here and reused unchanged by handlePortalChange, whereas
        // refreshConfiguration builds its own parameters from each received configuration.
        this.requestParams = new ServerRequestConfig(
                config.portalUrl,
                config.folder,
                KernelHelper.getVersionCode(context),
                configStore.gpsPart,
                config.version,
                config.scenarioId,
                config.logLevel,
                config.licenseActive,
                config.forceHttp,
                config.clusterStatus,
                config.groupId
        );
    }

    /**
     * Reload the configuration from a backend
     */
    public static ServerConfiguration refreshConfiguration(final ConfigurationManager manager, final ServerConfiguration configuration) throws TestCodeException {
        // Build campaigns
        ArrayList<ResultBatch> transitions = ConfigFactory.buildTransitions(configuration.getConfiguration().getTransitions());

        // The selector gets the transitions built from the received configuration and its
        // reception date; a null result skips the reload entirely.
        final Pair2 phoneParams = manager.campaignSelector
                .getTransitionId2(transitions, configuration.mConfigReceptionDate);

        // Only non-null phone parameters lead to a new request, whose parameters all come from the
        // received configuration except the version code and GPS part.
        if (phoneParams != null) {
            configuration.getConfiguration().getInterval();
            ConfigFactory.buildTransitions(configuration.getConfiguration().getTransitions());
            configuration.getConfiguration().getDataCollect().getRoamingMode();

            // If other params, recall the portal
            final ServerRequestConfig params = new ServerRequestConfig(
                    configuration.getConfiguration().getPortalurl(),
                    configuration.getConfiguration().getDqatype(),
                    KernelHelper.getVersionCode(manager.context),
                    manager.campaignSelector.configStore.gpsPart,
                    configuration.getConfiguration().getVersion(),
                    configuration.getConfiguration().getCampaignid(),
                    configuration.getConfiguration().getLoglevel(),
                    configuration.getConfiguration().getLicense().isLicenseActive(),
                    configuration.getConfiguration().isConfurlforcehttp(),
                    configuration.getConfiguration().getClusterStatus(),
                    configuration.getConfiguration().getGroupId()
            );

            // Get the server configuration
            final ServerConfiguration serverConfiguration = new ServerConfigLoader(
                    manager.context,
                    params,
                    manager.state,
                    phoneParams,
                    manager.licenseManager,
                    manager.scheduler,
                    manager.notifier,
                    manager.plugin).load();

            // A null load result falls through to the final return, so the received configuration
            // is kept.
            if (serverConfiguration != null) {
                // All ok
                return serverConfiguration;
            }
        }
        return configuration;
    }

    /**
     * Use for the portal change management
     *
     * @return a new ServerConfiguration if the portal changed, the current configuration retrieved
     * from the portal otherwise
     */
    public static ServerConfiguration handlePortalChange(final ConfigurationManager manager, final ServerConfiguration current) throws TestCodeException {
        // savedPortal is dereferenced without a check below, so config.portalUrl must be set
        // whenever the received portal URL and DQA type are both present.
        final URL savedPortal = manager.config.portalUrl;
        URL newPortal = current.getConfiguration().getPortalurl();
        String newDqaType = current.getConfiguration().getDqatype();

        // If either the portal URL or the DQA type is missing, no comparison is made and current
        // is returned.
        if (newPortal != null && newDqaType != null) {
            // Only host and path are compared, so URLs that differ only in scheme, port or query
            // count as the same portal and current is returned.
            if (!newPortal.getHost().equals(savedPortal.getHost()) || !newPortal.getPath().equals(savedPortal.getPath())) {
                // The protocol comes from current itself, not from newPortal. Both it and the
                // saved portal must be https, otherwise TestCodeException 4000 is thrown.
                if (!"https".equalsIgnoreCase(current.getProtocol()) || !"https".equalsIgnoreCase(savedPortal.getProtocol())) {
                    throw new TestCodeException(4000, "Portal change detected, but no https connection available");
                }

                ArrayList<ResultBatch> transitions = ConfigFactory.buildTransitions(current.getConfiguration().getTransitions());

                // Unlike refreshConfiguration, no reception date is passed to the selector.
                final Pair2 phoneParams = manager.campaignSelector
                        .getTransitionId2(transitions, null);

                // The request uses the constructor's requestParams, whose portal is the saved
                // config.portalUrl.
                final ServerConfiguration configuration = new ServerConfigLoader(
                        manager.context,
                        manager.requestParams,
                        manager.state,
                        phoneParams,
                        manager.licenseManager,
                        manager.scheduler,
                        manager.notifier,
                        manager.plugin).load();

                // A null load keeps current as the result.
                if (configuration != null) {
                    // Return new configuration
                    return configuration;
                }
            }
        }
        // Return current configuration
        return current;
    }
}
