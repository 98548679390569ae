package stats;

import android.content.Context;

import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import alerting.log.LogUtils;
import app.kpi2.KpiProviderHost;
import app.kpi2.OptionalValue;
import app.kpi2.SubscriptionResolver;
import app.sim.SimIdentifier;
import network.Generation;

/**
 * The first per-slot states of the app-volume collection, before any trigger has reported: each
 * active SIM's slot holds its subscriber id and the generation its bearer has now. Roaming, screen
 * and tethering stay unknown (-1) until their triggers report.
 */
public final class StatsMapFactory {

    public static ConcurrentHashMap<Integer, SimNetworkState> create(Context context, KpiProviderHost host, SubscriptionResolver subscriptions) {
        ConcurrentHashMap<Integer, SimNetworkState> states = new ConcurrentHashMap<>();
        long now = System.currentTimeMillis();
        ArrayList sims = subscriptions.listActiveSubscriptions();
        for (Object object : sims) {
            SimIdentifier sim = (SimIdentifier) object;
            SimNetworkState.NetworkStateBuilder builder = new SimNetworkState.NetworkStateBuilder(sim, now);
            builder.subscriber = new OptionalValue(subscriptions.getSubscriberId(sim));
            try {
                EQTechnologyKpiPart technology = (EQTechnologyKpiPart) host.fillKpiForSim(sim.slotIndex, new EQTechnologyKpiPart());
                Generation generation = technology.getTechnologyBearer().getGeneration();
                if (generation != null) {
                    builder.generation = generation;
                }
            } catch (RuntimeException e) {
                // No technology provider yet: the generation stays UNKNOWN until the bearer trigger
                // reports.
                LogUtils.logWarning("V3D-APP-STATS", "No technology for slot " + sim.slotIndex + ": " + e.getMessage());
            }
            states.put(sim.slotIndex, builder.build());
        }
        return states;
    }
}
