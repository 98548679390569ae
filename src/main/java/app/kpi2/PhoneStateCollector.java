package app.kpi2;

import android.content.Context;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import alerting.util.SignalLevelChangedEvent;
import app.location.client.LocationClient;
import app.radio.SimListener;
import app.radio.SimProvider;
import app.radio.SimInfo;
import app.sim.SimIdentifier;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import network.ConnectionState;
import event.model.EventType2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Provider allowing to be notified of the telephony status in real time. It covers
 * the following kpis (only): {@link EQVoiceKpi}.
 */
public abstract class PhoneStateCollector extends KpiProvider implements SimListener
{
    /** TelephonyManager. */
    public final TelephonyManager telephonyManager;
    
    /** Sim provider. */
    public final SimProvider config;
    
    /** Sim listeners. */
    public final HashMap<SimInfo, SubscriptionEntry> listeners = new HashMap<SimInfo, SubscriptionEntry>();
    
    /**
     * Call state listener bound to a single subscription.
     */
    public final class SubscriptionEntry
    {
        /** Telephony manager. */
        public final TelephonyManager manager;
        
        /** Subscription listened. */
        public final SimInfo subscription;
        
        /** Telephony listener. */
        public final PhoneStateListener listener = new PhoneStateListener() {
            
            @Override
            public final void onCallStateChanged(int state, String pPhoneNumber) {
                super.onCallStateChanged(state, pPhoneNumber);
                
                // Subscriptions without a slot index produce no event.
                if (subscription.slotNumber != null) {
                    int sub = subscription.slotNumber;
                    // A missing subscription id is passed as -1.
                    SimIdentifier simId = new SimIdentifier(sub, (subscription.subscriptionId != null) ? subscription.subscriptionId : -1);
                    long timestamp = System.currentTimeMillis();
                    
                    SignalLevelChangedEvent event = new SignalLevelChangedEvent(state, simId);
                    long timeStamp = System.currentTimeMillis();
                    
                    EQSnapshotKpi kpi = new EQSnapshotKpi();
                    kpi.setTimeStamp(timeStamp);
            
                    // Complete RadioInfo
                    owner.fillKpiForSim(sub, kpi.getRadioInfo());
                    // Radio and SIM info are filled for this slot, while Wi-Fi and battery info
                    // are device-wide.
                    owner.fillKpiForSim(sub, kpi.getSimInfo());
                    owner.fillKpi(kpi.getWiFiInfo());
                    owner.fillKpi(kpi.getBatteryInfo());
                    
                    // Set EQTechnologyKpi
                    // Set default technology bearer to wifi if the EQSnapshot wifi info is CONNECTED
                    if (kpi.getWiFiInfo().getStatus() == ConnectionState.CONNECTED)
                        kpi.getTechnologyInfo().setTechnologyBearer(EQNetworkType.WIFI);
                    else
                        kpi.getTechnologyInfo().setTechnologyBearer(kpi.getRadioInfo().getTechnology());
                    
                    PhoneStateCollector.this.dispatchEvent(EventType2.VOICE_CALL_STATE_CHANGED, event, timestamp, null);
                }
            }
        };
        
        /**
         * Creates an instance.
         * @param subscription Subscription listened.
         * @param manager Telephony manager.
         */
        public SubscriptionEntry(SimInfo subscription, TelephonyManager manager) {
            this.subscription = subscription;
            this.manager = manager;
        }
    }
    
    /**
     * Creates an instance.
     * @param context Current context.
     * @param state Cube current state.
     * @param scenariosProvider Scenarios provider.
     * @param owner Provider set.
     * @param locationClient Location client.
     * @param looper Looper.
     * @param dispatcher Event dispatcher.
     */
    public PhoneStateCollector(Context context, CubeState state, ScenarioListener scenariosProvider, KpiProviderHost owner, LocationClient locationClient, Looper looper, KpiProviderHost.HostMarker dispatcher)
    {
        super(context, state, scenariosProvider, owner, locationClient, looper, dispatcher, 2);
        // May be null; onSimsChanged then registers nothing.
        this.telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        this.config = owner.kpiHelper.getCellProvider();
    }
    
    /**
     * Synchronized so that overlapping SIM changes cannot interleave. Subscriptions that
     * disappeared are unregistered before new ones are registered.
     */
    @Override
    public final synchronized void onSimsChanged(List<? extends SimInfo> previous, List<? extends SimInfo> current) {
        for (SimInfo subscription : previous) {
            if (!containsSubscription(current, subscription)) {
                // Only subscriptions missing from the current list by subscription id are dropped.
                // Passing LISTEN_NONE stops call state callbacks for that subscription.
                SubscriptionEntry entry = listeners.remove(subscription);
                if (entry != null) {
                    entry.manager.listen(entry.listener, PhoneStateListener.LISTEN_NONE);
                }
            }
        }
        // Only newly appeared subscriptions get a listener. Subscriptions present in both lists
        // keep their existing entry.
        for (SimInfo subscription : current) {
            if (!containsSubscription(previous, subscription)) {
                TelephonyManager manager = telephonyManager;
                // getSystemService may return null, and in that case no listener is registered.
                if (manager != null) {
                    Integer id = subscription.subscriptionId;
                    // A subscription without an id cannot get a per-subscription manager, so it is
                    // not listened to.
                    if (id != null) {
                        manager = manager.createForSubscriptionId(id);
                        SubscriptionEntry entry = new SubscriptionEntry(subscription, manager);
                        // The entry is stored before listening starts so that a later SIM change
                        // can find it and unregister it.
                        listeners.put(subscription, entry);
                        entry.manager.listen(entry.listener, PhoneStateListener.LISTEN_CALL_STATE);
                    }
                }
            }
        }
    }
    
    @Override
    public final EQKpiInterface enrich(EQKpiInterface kpi) {
        // This provider only dispatches events, so it does not support enriching, accepting or
        // matching KPIs and these calls always throw.
        throw new UnsupportedOperationException();
    }
    
    @Override
    public final boolean accept(EQKpiInterface kpi) {
        throw new UnsupportedOperationException();
    }    
    
    @Override
    public final boolean matches3(EQKpiInterface kpi) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public final ArrayList<Class<? extends EQKpiInterface>> getDependencies()
    {
        // EQVoiceKpi is the only dependency, matching the class documentation.
        ArrayList<Class<? extends EQKpiInterface>> dependencies = new ArrayList<Class<? extends EQKpiInterface>>(1);
        dependencies.add(EQVoiceKpi.class);
        return dependencies;
    }
    
    /**
     * Returns {@code true} if the provided list contains the specified subscription information.
     * @param list Subscriptions list.
     * @param subscription Subscription information.
     * @return {@code true} if the provided list contains the specified subscription information.
     */
    public static boolean containsSubscription(List<? extends SimInfo> list, SimInfo subscription)
    {
        for (SimInfo candidate : list) {
            // Subscriptions match on subscription id only, so ids 3 and 3 match even if other
            // fields differ. Two null ids also match. An empty list never matches.
            if ((candidate.subscriptionId == subscription.subscriptionId) || ((candidate.subscriptionId != null) && candidate.subscriptionId.equals(subscription.subscriptionId))) {
                return true;
            }
        }
        return false;
    }
}
