/*
 * Runs one of two deferred tasks, chosen by the int given at construction. With 0 it clears a
 * Compose boolean state. With any other value it treats the target as a KpiProviderHost, creates
 * and adds fourteen named KPI providers, maps each event the host's providers require to the first
 * provider name visited for it, and applies the host's config. Each branch casts the target
 * without a check, so the target's type must match the selector.
 */
package app.equipment4;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import alerting.log.LogUtils;
import app.kpi2.ItemCollection;
import app.kpi2.KpiEventProvider;
import app.kpi2.KpiProvider;
import app.kpi2.KpiProviderHost;
import event.model.EventType2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProviderSetupAction implements Function0 {
    /**
     * Selects the branch in invoke. Only 0 is special, and every other value runs the provider
     * setup.
     */
    public final int switching_field;
    public final Object target;

    public ProviderSetupAction(Object obj, int i) {
        this.switching_field = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.switching_field) {
            // Case 0 expects a MutableState target. Any other type throws ClassCastException.
            case 0:
                ((MutableState) this.target).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                // Every non-zero selector expects a KpiProviderHost target.
                KpiProviderHost host = (KpiProviderHost) this.target;
                Context context = host.appContext;
                // The config is cast to ItemCollection once. That same object is shared by every
                // createProvider call and by the final applyConfig.
                ItemCollection itemCollection = (ItemCollection) host.config;
                // Each provider is created with the host's context, its own name, the shared
                // config, the callback registry and the listener. It is then added under that same
                // name with false as the last flag, in the order of these calls.
                host.addProvider2("02_NETWORK-PROVIDER", host.createProvider(context, "02_NETWORK-PROVIDER", itemCollection, host.callbackRegistry, host.listener), false);
                host.addProvider2("03_BATTERY-PROVIDER", host.createProvider(host.appContext, "03_BATTERY-PROVIDER", itemCollection, host.callbackRegistry, host.listener), false);
                host.addProvider2("04_DEVICE-PROVIDER", host.createProvider(host.appContext, "04_DEVICE-PROVIDER", itemCollection, host.callbackRegistry, host.listener), false);
                host.addProvider2("05_SIM-PROVIDER", host.createProvider(host.appContext, "05_SIM-PROVIDER", itemCollection, host.callbackRegistry, host.listener), false);
                host.addProvider2("06_SCREEN-PROVIDER", host.createProvider(host.appContext, "06_SCREEN-PROVIDER", itemCollection, host.callbackRegistry, host.listener), false);
                host.addProvider2("07_CONNECTION-PROVIDER", host.createProvider(host.appContext, "07_CONNECTION-PROVIDER", itemCollection, host.callbackRegistry, host.listener), false);
                // 22_CUSTOM-PROVIDER is added between 07 and 11, so the numeric prefixes do not
                // give the order of addition.
                host.addProvider2("22_CUSTOM-PROVIDER", host.createProvider(host.appContext, "22_CUSTOM-PROVIDER", itemCollection, host.callbackRegistry, host.listener), false);
                host.addProvider2("11_ISHO-PROVIDER", host.createProvider(host.appContext, "11_ISHO-PROVIDER", itemCollection, host.callbackRegistry, host.listener), false);
                host.addProvider2("12_COVERAGE-PROVIDER", host.createProvider(host.appContext, "12_COVERAGE-PROVIDER", itemCollection, host.callbackRegistry, host.listener), false);
                host.addProvider2("13_APPLICATION-PROVIDER", host.createProvider(host.appContext, "13_APPLICATION-PROVIDER", itemCollection, host.callbackRegistry, host.listener), false);
                host.addProvider2("17_VOICE-PROVIDER", host.createProvider(host.appContext, "17_VOICE-PROVIDER", itemCollection, host.callbackRegistry, host.listener), false);
                host.addProvider2("18_APP-STATS-VOL-PROVIDER", host.createProvider(host.appContext, "18_APP-STATS-VOL-PROVIDER", itemCollection, host.callbackRegistry, host.listener), false);
                host.addProvider2("19_APP-STATS-USAGE-PROVIDER", host.createProvider(host.appContext, "19_APP-STATS-USAGE-PROVIDER", itemCollection, host.callbackRegistry, host.listener), false);
                host.addProvider2("21_GATEWAY_PROVIDER", host.createProvider(host.appContext, "21_GATEWAY_PROVIDER", itemCollection, host.callbackRegistry, host.listener), false);
                // Event ownership is recorded in this registry's serviceRegistry map.
                KpiEventProvider kpiEventProvider = host.callbackRegistry;
                // The loop runs over a copy of providersByName, so changes to the host's map
                // during the loop do not affect it. Because it is a HashMap, provider names are
                // visited in no fixed order.
                HashMap<String, KpiProvider> providers = new HashMap<>(host.providersByName);
                // getClass() throws NullPointerException here if callbackRegistry is null, before
                // any event is mapped.
                kpiEventProvider.getClass();
                Set<Map.Entry<String, KpiProvider>> entrySet = providers.entrySet();
                for (Map.Entry<String, KpiProvider> entry : entrySet) {
                    String providerName = entry.getKey();
                    KpiProvider provider = entry.getValue();
                    ConcurrentHashMap<EventType2, String> serviceRegistry = kpiEventProvider.serviceRegistry;
                    Set<EventType2> required = provider.getRequiredEvents();
                    // A provider that returns null for its required events claims none.
                    if (required != null) {
                        for (EventType2 event : required) {
                            // The first provider visited claims the event, and later ones leave
                            // the mapping unchanged. For example, if two providers both require
                            // event E, whichever the HashMap yields first keeps E and the other
                            // triggers the warning below.
                            if (!serviceRegistry.containsKey(event)) {
                                serviceRegistry.put(event, providerName);
                            } else {
                                // A duplicate is only logged, with the event's string form in the
                                // message. It does not stop the loop.
                                LogUtils.logWarning("V3D-EQ-KPI-PROVIDER", "KpiProviderHost::addProvider() event " + event + " already exist");
                            }
                        }
                    }
                }
                // The config is applied only after every provider has been added and its events
                // have been mapped.
                host.applyConfig(itemCollection);
                // This branch returns null, while case 0 returns Unit.INSTANCE.
                return null;
        }
    }
}
