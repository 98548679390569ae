/*
 * Applies a new configuration snapshot to a running ManagerRegistry2 when invoked as a Kotlin
 * Function0, and always returns null. It rebuilds the API clients first, then visits each
 * registered manager. The provider manager gets its new provider list in place, unchanged managers
 * are skipped, and the others are stopped, may have their preferences cleared, and are replaced by
 * a newly created manager or removed. Ticket and information managers are recreated when their
 * config entries differ by equals. When the license goes from inactive to active, all spooled KPIs
 * are sent.
 */
package app.kpi2;

import android.content.SharedPreferences;

import com.v3d.zalveren.internal.services.information.InformationManager;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import alerting.log.LogUtils;
import app.client.TicketRepository;
import app.network5.ApiClient;
import event.model.EventType2;
import kotlin.jvm.functions.Function0;

public final class ConfigReloadAction implements Function0 {
    public final ManagerRegistry2 session;
    public final Snapshot config;
    /**
     * Only modes 0 and 4 clear the stored preferences of a manager being reloaded.
     */
    public final int mode;

    public ConfigReloadAction(ManagerRegistry2 registry, Snapshot newConfig, int mode) {
        this.session = registry;
        this.config = newConfig;
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        ManagerRegistry2 registry = this.session;
        ManagerFactory factory = registry.factory;
        ApiClient client = registry.endpoint;
        ApiClientSet bus = registry.settingsHolder;
        // The API clients are rebuilt from the new config before any manager is reloaded.
        bus.createServices(this.config.config);
        AbstractMap registered = registry.managers;
        // The loop iterates over a copy so that registered can take put and remove calls during
        // iteration without a ConcurrentModificationException.
        LinkedHashMap replacements = new LinkedHashMap(registered);
        ServiceApi agentInformation = registry.getAgentInfoManager();
        // The active state is captured before any reload so that the transition can be detected at
        // the end. A missing agent information manager counts as inactive.
        boolean wasActive = agentInformation != null ? agentInformation.isActive() : false;
        for (Map.Entry entry : (Set<Map.Entry>) replacements.entrySet()) {
            // A failure while reloading one manager is logged and does not stop the rest.
            try {
                String name = (String) entry.getKey();
                BaseManager current = (BaseManager) entry.getValue();
                Conflictable newEntry = this.config.getEntry(name);
                if ("provider_manager".equals(name)) {
                    LogUtils.logInfo("V3D-EQ-MANAGER", "Alert all KPI providers with the new config");
                    KpiProviderHost providers = (KpiProviderHost) current;
                    ItemCollection newProviders = (ItemCollection) this.config.getEntry("provider_manager");
                    // A null provider entry leaves the providers as they are. Either way, the
                    // provider manager is never stopped or replaced.
                    if (newProviders != null) {
                        providers.reloadProviders(newProviders);
                    }
                    continue;
                }
                // newEntry may be null here; whether that counts as unchanged is left to isSameAs.
                if (current.config.isSameAs(newEntry)) {
                    LogUtils.logInfo("V3D-EQ-MANAGER", "No config changes for " + name);
                    continue;
                }
                LogUtils.logInfo("V3D-EQ-MANAGER", "Reload manager " + name + " with new config");
                LogUtils.timed(current.getName() + "::stopManager", new ManagerStopRunnable(current, EventType2.DQA_CONFIGURATION_HAS_CHANGED));
                int i = this.mode;
                // Clearing happens after the stop and before the new manager is created, so the
                // replacement starts with empty preferences.
                if (i == 0 || i == 4) {
                    ManagerPreferences manager3 = (ManagerPreferences) this.session.kernelRegistry.pendingRequests.get(name);
                    if (manager3 != null) {
                        SharedPreferences preferences = manager3.prefs;
                        if (preferences != null) {
                            preferences.edit().clear().apply();
                        }
                    }
                }
                BaseManager manager4 = factory.createManager(name, this.config, this.session.serviceFactory);
                // A null from the factory drops the name from the registry instead of keeping the
                // stopped manager.
                if (manager4 != null) {
                    registered.put(name, manager4);
                    manager4.startManager();
                } else {
                    registered.remove(name);
                }
            } catch (Exception e) {
                LogUtils.logInfo("V3D-EQ-MANAGER", "Failed to reload manager " + entry.getKey() + ": " + e);
            }
        }
        TicketConfig tmConfig = (TicketConfig) this.config.getEntry("ticket_manager");
        TicketRepository tm = this.session.ticketManager;
        TicketConfig account = tm != null ? tm.account : null;
        // Rebuilt when there is no ticket manager, or when the configs are neither the same
        // reference nor equal. For example, an existing manager with a null account and a null new
        // entry is kept, while a missing manager is always rebuilt, even from a null entry.
        if (tm == null || (tmConfig != account && (tmConfig == null || !tmConfig.equals(account)))) {
            this.session.ticketManager = this.session.createTicketManager(this.config, client, this.session.getProviderManager());
        }
        DqaInformation infoConfig = (DqaInformation) this.config.getEntry("information_manager");
        InformationManager informationManager = this.session.informationManager;
        DqaInformation configuration = informationManager != null ? informationManager.getConfiguration() : null;
        // Same rule as for the ticket manager, except that a null entry leaves informationManager
        // set to null.
        if (this.session.informationManager == null || (infoConfig != configuration && (infoConfig == null || !infoConfig.equals(configuration)))) {
            DqaInformation entry = (DqaInformation) this.config.getEntry("information_manager");
            this.session.informationManager = entry != null ? new InformationManager(factory.context, entry, client) : null;
        }
        boolean isActive = this.config.enabled;
        LogUtils.logDebug("V3D-EQ-MANAGER", "State of license : OLD is active :" + wasActive + ", NEW is active:" + isActive);
        // Only an inactive-to-active transition triggers the send; staying active sends nothing.
        if (!wasActive && isActive) {
            this.session.getSpoolerManager().sendAllKpis2(new AppCareKpiListener(), true);
        }
        return null;
    }
}
