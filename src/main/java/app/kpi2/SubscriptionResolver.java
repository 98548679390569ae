/*
 * Finds active SIM subscriptions and reads telephony values for them, such as a default
 * subscription or identifier strings, through a chain of extractors built from an anonymity
 * filter. The constructor wires three collaborators: the extractor pipeline, a permission checker
 * and a SimContext that shares both. Each lookup lists active subscriptions through the system
 * SubscriptionManager, takes a TelephonyInfo per SimIdentifier from the SimContext and applies one
 * extractor from the pipeline. In getImei and getSubscriberId, a missing permission, info,
 * extractor or value gives an empty OptionalValue or null respectively.
 */
package app.kpi2;

import android.content.Context;
import android.content.ContextWrapper;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import app.sim.SimIdentifier;
import privacy.anonymous.AnonymousFilter2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SubscriptionResolver extends ContextWrapper {
    public final AnonymousFilter2 config;
    public final ScenarioListener permissions;
    public final ProcessorChain simInfo;
    public final SimContext subscriptionManager;

    public final OptionalValue getImei(SimIdentifier simIdentifier) {
        OptionalValue optionalValue = new OptionalValue();
        // Without READ_PHONE_STATE nothing is read and the empty OptionalValue is returned; the
        // value comes from the radioSource extractor, and a null string also leaves the result
        // empty.
        if (this.permissions.hasPermission("android.permission.READ_PHONE_STATE")) {
            TelephonyInfo telephonyInfo = this.subscriptionManager.getTelephonyInfo(simIdentifier, null);
            if (telephonyInfo != null) {
                ExtractorChain extractorChain = this.simInfo.radioSource;
                if (extractorChain != null) {
                    String str = (String) extractorChain.extract(telephonyInfo);
                    if (str != null) {
                        optionalValue = new OptionalValue((Object) str);
                    }
                }
            }
        }
        return optionalValue;
    }

    /**
     * Uses the same guards as getImei but with the cellSource extractor, and returns null instead
     * of an empty OptionalValue.
     */
    public final String getSubscriberId(SimIdentifier simIdentifier) {
        if (this.permissions.hasPermission("android.permission.READ_PHONE_STATE")) {
            TelephonyInfo telephonyInfo = this.subscriptionManager.getTelephonyInfo(simIdentifier, null);
            if (telephonyInfo != null) {
                ExtractorChain extractorChain = this.simInfo.cellSource;
                if (extractorChain != null) {
                    return (String) extractorChain.extract(telephonyInfo);
                }
            }
        }
        return null;
    }

    public SubscriptionResolver(Context context, AnonymousFilter2 filter) {
        super(context);
        this.config = filter;
        // The pipeline and the permission checker are built before the SimContext because it takes
        // both; reordering these lines would pass nulls into it.
        this.simInfo = new TelephonyReaderChainFactory(filter).pipeline;
        this.permissions = new ScenarioListener(context);
        this.subscriptionManager = new SimContext(context, this.simInfo, this.permissions);
    }

    public OptionalValue getDefaultSubscription() {
        ArrayList listActiveSubscriptions = listActiveSubscriptions();
        if (listActiveSubscriptions.isEmpty()) {
            return new OptionalValue();
        }
        // Example: no subscriptions give empty, one gives that subscription, and two or more defer
        // to getSubscriptionByPrimaryId, which lists the subscriptions again.
        return listActiveSubscriptions.size() != 1 ? getSubscriptionByPrimaryId() : new OptionalValue((SimIdentifier) listActiveSubscriptions.get(0));
    }

    public final OptionalValue getSubscriptionByPrimaryId() {
        Integer num;
        ArrayList listActiveSubscriptions = listActiveSubscriptions();
        if (listActiveSubscriptions.isEmpty()) {
            return new OptionalValue();
        }
        Iterator it = listActiveSubscriptions.iterator();
        // Walks the subscriptions in order and keeps the first non-null id that the wifiSource
        // extractor yields; entries without info, or with a null extractor or value, are skipped.
        while (true) {
            if (!it.hasNext()) {
                num = null;
                break;
            }
            SimIdentifier simIdentifier = (SimIdentifier) it.next();
            TelephonyInfo telephonyInfo = this.subscriptionManager.getTelephonyInfo(simIdentifier, null);
            if (telephonyInfo != null) {
                ExtractorChain extractorChain = this.simInfo.wifiSource;
                if (extractorChain != null) {
                    Integer num2 = (Integer) extractorChain.extract(telephonyInfo);
                    if (num2 != null) {
                        num = num2;
                        break;
                    }
                } else {
                    continue;
                }
            }
        }
        if (num == null) {
            // When no entry yields an id, the first active subscription is returned as the
            // fallback.
            return new OptionalValue((SimIdentifier) listActiveSubscriptions.get(0));
        }
        Iterator it2 = listActiveSubscriptions.iterator();
        // The id is matched against subscriptionId; for example, id 7 with subscriptions 3 and 7
        // returns the second, and an id matching none returns empty.
        while (it2.hasNext()) {
            SimIdentifier simIdentifier2 = (SimIdentifier) it2.next();
            if (num.intValue() == simIdentifier2.subscriptionId) {
                return new OptionalValue(simIdentifier2);
            }
        }
        return new OptionalValue();
    }

    public final OptionalValue<SimIdentifier> getSubscriptionBySecondaryId() {
        Integer num;
        ArrayList listActiveSubscriptions = listActiveSubscriptions();
        if (listActiveSubscriptions.isEmpty()) {
            return new OptionalValue();
        }
        Iterator it = listActiveSubscriptions.iterator();
        while (true) {
            if (!it.hasNext()) {
                num = null;
                break;
            }
            SimIdentifier simIdentifier = (SimIdentifier) it.next();
            TelephonyInfo telephonyInfo = this.subscriptionManager.getTelephonyInfo(simIdentifier, null);
            if (telephonyInfo != null) {
                ExtractorChain extractorChain = this.simInfo.gpsSource;
                if (extractorChain != null) {
                    // Unlike the primary lookup, the first entry with info and a gpsSource
                    // extractor decides the result: a null id there returns an OptionalValue built
                    // with null instead of trying later entries.
                    Integer num2 = (Integer) extractorChain.extract(telephonyInfo);
                    if (num2 == null) {
                        return new OptionalValue((Object) null);
                    }
                    num = num2;
                    break;
                } else {
                    continue;
                }
            }
        }
        if (num == null) {
            // As in the primary lookup, no id falls back to the first subscription, and an
            // unmatched id gives empty.
            return new OptionalValue((SimIdentifier) listActiveSubscriptions.get(0));
        }
        Iterator it2 = listActiveSubscriptions.iterator();
        while (it2.hasNext()) {
            SimIdentifier simIdentifier2 = (SimIdentifier) it2.next();
            if (num.intValue() == simIdentifier2.subscriptionId) {
                return new OptionalValue(simIdentifier2);
            }
        }
        return new OptionalValue();
    }

    public final ArrayList listActiveSubscriptions() {
        SimContext simContext = this.subscriptionManager;
        ArrayList list = new ArrayList<>();
        SubscriptionManager systemService = (SubscriptionManager) simContext.getSystemService("telephony_subscription_service");
        // Both the subscription service and READ_PHONE_STATE, checked through the SimContext's
        // listener, are needed; without either, or when the system returns a null list, the result
        // is empty.
        if (systemService != null && simContext.listener.hasPermission("android.permission.READ_PHONE_STATE")) {
            List<SubscriptionInfo> activeSubscriptionInfoList = systemService.getActiveSubscriptionInfoList();
            if (activeSubscriptionInfoList != null) {
                for (SubscriptionInfo info : activeSubscriptionInfoList) {
                    // Each active subscription becomes a SimIdentifier of slot index and
                    // subscription id, in the order the system lists them.
                    list.add(new SimIdentifier(info.getSimSlotIndex(), info.getSubscriptionId()));
                }
            }
        }
        return list;
    }
}
