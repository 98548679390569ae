/*
 * Manages overloaded KPI values: string overrides keyed by KPI code, held in an in-memory map and
 * optionally stored in SharedPreferences through SettingsPrefs. scheduleTest works out a current
 * value for INF305 and SIM006 codes, asks a RemoteInvoker for the new value, stores it and, when
 * it changed, sends a customer-information KPI through the session. Per-request custom entries are
 * stored apart, under keys from SettingsPrefs.getCustomPrefKey. doStart and doConfigure do
 * nothing; isActive reads the config flag, and isConnected reports a flag that only setEnabled
 * changes.
 */
package app.kpi2;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;

import com.v3d.zalveren.internal.kpi.EQKpiBase;

import java.util.ArrayList;
import java.util.HashMap;

import alerting.log.LogUtils;
import app.telephony6.SubscriptionIdHelper;
import event.model.EventType2;
import boot.BootEvent;
import privacy.anonymous.AnonymousFilter2;
import app.remote.RemoteInvoker;
import app.sim.SimIdentifier;

public final class AgentSettingsManager extends BaseManager implements ServiceInterface {
    /**
     * Reported by isConnected and changed only by setEnabled.
     */
    public boolean loading;
    public final SettingsPrefs settingsStore;
    /**
     * In-memory overrides, consulted before the stored preferences. They hold values even when
     * scheduleTest was told not to persist.
     */
    public final HashMap overloadedValues;
    public final ScenarioListener permissionSource;
    public final AnonymousFilter2 permissionGate;
    public final ManagerRegistry2 session;
    public final Object lock;
    public final Object kpiBuilder;

    public AgentSettingsManager(Context context, ConstantPredicate agentSettingsConfig, ScenarioListener permissionSource, AnonymousFilter2 permissionGate, ManagerRegistry2 session) {
        super(context, agentSettingsConfig);
        loading = false;
        lock = new Object();
        overloadedValues = new HashMap();
        kpiBuilder = new Object();
        settingsStore = new SettingsPrefs(context);
        this.permissionSource = permissionSource;
        this.permissionGate = permissionGate;
        this.session = session;
    }

    @Override
    public final boolean isActive() {
        boolean enabled = ((ConstantPredicate) config).enabled;
        return enabled;
    }

    @Override
    public final boolean isConnected() {
        return loading;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        loading = enabled;
    }

    @Override
    public final String getName() {
        return "AGENT-SETTINGS";
    }

    @Override
    public final void doConfigure(EventType2 configUpdate) {
    }

    @Override
    public final void doStart() {
    }


    /**
     * Returns the overloaded value of a kpi code, read from memory first, else from the stored settings.
     */
    public final String getOverloadedKpiValue2(final String kpiCode) {
        LogUtils.logVerbose("SDK-SETTINGS", "getOverloadedKpiValue(" + kpiCode + ")");
        // The in-memory value wins. The stored value is read only when memory has none, and the
        // result is null when neither store has the code.
        String overloadedKpiValue = (String) overloadedValues.get(kpiCode);
        if (overloadedKpiValue == null) {
            overloadedKpiValue = settingsStore.prefs.getString(kpiCode, null);
        }
        return overloadedKpiValue;
    }

    @Override
    public final boolean acceptRequest(int requestToken, String kpiCode) {
        // commit writes synchronously and returns whether the write succeeded, which becomes the
        // result.
        return settingsStore.prefs.edit().remove(SettingsPrefs.getCustomPrefKey(requestToken, kpiCode)).commit();
    }

    @Override
    public final boolean scheduleTest(String id, RemoteInvoker invoker, boolean persist, Integer simSlot) {
        String currentValue = null;
        // An empty id skips both lookups, so the current value passed to the invoker stays null.
        if (!id.isEmpty()) {
            // Matching uses contains, so a code with a suffix such as "SIM0061" also takes the
            // SIM006 branch.
            if (id.contains("INF305")) {
                Context context = appContext;
                // Without READ_PHONE_STATE, the current value stays null.
                if (permissionSource.hasPermission("android.permission.READ_PHONE_STATE")) {
                    currentValue = SubscriptionIdHelper.resolveDeviceId((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                }
            } else if (id.contains("SIM006")) {
                final Context context = appContext;
                SubscriptionResolver resolver = new SubscriptionResolver(context, permissionGate);
                ArrayList subscriptions = resolver.listActiveSubscriptions();
                // When the list is empty or no slot is given, the subscriber id is asked for with
                // a null subscription.
                if (!subscriptions.isEmpty() && simSlot != null) {
                    // Only the subscription in the requested slot is used; none found leaves the value null.
                    for (Object item : subscriptions) {
                        SimIdentifier subscription = (SimIdentifier) item;
                        if (subscription.slotIndex == simSlot.intValue()) {
                            currentValue = resolver.getSubscriberId(subscription);
                            break;
                        }
                    }
                } else {
                    currentValue = resolver.getSubscriberId(null);
                }
            }
        }
        LogUtils.logInfo("SDK-SETTINGS", "overloadKpi : current value:" + currentValue);
        String v2 = invoker.provideValue(id, currentValue);
        // The value is rejected only when id is exactly "SIM006" and the value is empty or fails
        // Patterns.PHONE. For example, "SIM006" with "abc" returns false and stores nothing, while
        // "SIM0061" with "abc" is accepted because equals is exact.
        if (!id.equals("SIM006") || (!TextUtils.isEmpty(v2) && Patterns.PHONE.matcher(v2).matches())) {
            LogUtils.logInfo("SDK-SETTINGS", "overload value:" + v2);
            // The previous in-memory value is kept for change detection. The map is updated
            // whether or not persist is set.
            String oldVersion = (String) overloadedValues.get(id);
            overloadedValues.put(id, v2);
            if (persist) {
                com.google.firebase.perf.config.b_2.b(settingsStore.prefs, id, v2);
            }
            sendCustomerInfoUpdate(oldVersion, v2, id);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void setParameter(Integer simSlot, String key) {
        if (simSlot != null) {
            // The slot number is appended to the key, so key "SIM006" with slot 1 becomes
            // "SIM0061".
            key += simSlot;
        }
        LogUtils.logVerbose("SDK-SETTINGS", "removeOverloadedKpi(" + key + ")");
        String v = (String) overloadedValues.get(key);
        overloadedValues.remove(key);
        SettingsPrefs aVar = settingsStore;
        // key is null only when both the key and the slot were null. The map removal above still
        // runs, since HashMap accepts a null key.
        if (key == null) {
        } else {
            // apply writes asynchronously, unlike the commit used by the custom-entry methods. The
            // update below passes null as the new value, so removing an existing override sends a
            // notification.
            aVar.prefs.edit().remove(key).apply();
        }
        sendCustomerInfoUpdate(v, null, key);
    }

    @Override
    public final boolean setLabel(Integer simSlot, String key) {
        if (simSlot != null) {
            key += simSlot;
        }
        // True when either the stored preferences or the in-memory map has a non-null value under
        // the suffixed key.
        return settingsStore.prefs.getString(key, null) != null || overloadedValues.get(key) != null;
    }

    @Override
    public final boolean sendMessage(int requestToken, String kpiCode, String kpiValue) {
        boolean created;
        SettingsPrefs store = this.settingsStore;
        String prefKey = SettingsPrefs.getCustomPrefKey(requestToken, kpiCode);
        // A null key returns false without writing.
        if (prefKey != null) {
            created = store.prefs.edit().putString(prefKey, kpiValue).commit();
        } else {
            created = false;
        }

        return created;
    }

    @Override
    public final String getValue(int requestToken, String kpiCode) {
        String created;
        SettingsPrefs store = this.settingsStore;
        String prefKey = store.getCustomPrefKey(requestToken, kpiCode);

        // Returns null when no custom entry exists for this token and code.
        created = store.prefs.getString(prefKey, null);

        return created;
    }


    public final void sendCustomerInfoUpdate(final String oldCode, final String newCode, final String key) {
        // Sends only when the values differ, treating null as a distinct value. So (null, "x") and
        // ("x", null) send, while (null, null) and ("x", "x") do not.
        if ((oldCode != null && !oldCode.equals(newCode)) || (newCode != null && !newCode.equals(oldCode))) {

            final Bundle customerInfoBundle = new Bundle();
            customerInfoBundle.putSerializable("isResult", Boolean.FALSE);

            final ManagerRegistry2 registry = session;
            final KpiProviderHost providerManager = registry.getProviderManager();
            EQKpiBase createBootKpi = KpiRecorder.getInstance().createBootKpi(BootEvent.UPDATE_CUSTOMER_INFORMATION, providerManager);
            // Only the exact key "SIM006" gets this step: a missing msisdn, or the literal
            // backslash-N, is replaced by an empty string before sending.
            if (key.equals("SIM006")) {
                String msisdn = createBootKpi.getSimInfos().getMsisdn();
                if (msisdn == null || msisdn.equals("\\N")) {
                    createBootKpi.getSimInfos().setMsisdn("");
                }
            }
            // The bundle and the boot KPI travel together and are sent through JsonUtil with the
            // session registry.
            final BundledRequest bundledRequest = new BundledRequest(customerInfoBundle, createBootKpi);
            JsonUtil.send(bundledRequest, registry);


        }
    }
}
