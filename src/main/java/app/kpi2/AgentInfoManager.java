package app.kpi2;

import android.content.Context;

import com.v3d.zalveren.internal.agent.EQLiveDataImpl;

import java.net.URL;
import java.util.ArrayList;

import app.test.ClusterStatus;
import app.test.FilterSpec;
import app.test.KpiMode;
import app.test.TestType;
import collect.CellInfo2;
import event.model.EventType2;
import livedata.LiveDataSource;
import update.UpdateCallback;

/**
 * The agent information manager ("agent_info_manager"), written from its callers: the spooler asks
 * it whether the agent's licence is active and in which idle state the licence leaves the data
 * collect, both as the agent-info configuration (RoamingConfig4) holds them: its flag is the
 * licence's "active", its mode the licence's idle state. The other members are asked only through
 * the binder's transactions (the debug screen's questions; the configuration listener EqStartTask
 * registers once the agent runs licensed) and the code gives no source for most of them: they are
 * not served, and the app side's call answers its own default (ServiceBinder.callWithFallback).
 */
public final class AgentInfoManager extends BaseManager implements ServiceApi {
    public final RoamingConfig4 agentInfo;

    public AgentInfoManager(Context context, RoamingConfig4 config) {
        super(context, config);
        this.agentInfo = config;
    }

    @Override
    public final String getName() {
        return "agent_info_manager";
    }

    @Override
    public final void doStart() {
    }

    @Override
    public final void doConfigure(EventType2 eventType) {
    }

    /** Whether the agent's licence is active (false until a licence server grants one). */
    @Override
    public final boolean isActive() {
        return agentInfo.flag;
    }

    /** The licence's idle data-collect state. */
    @Override
    public final CellInfo2 getCellInfo() {
        return agentInfo.mode;
    }

    private static UnsupportedOperationException notServed(String member) {
        return new UnsupportedOperationException("agent_info_manager: " + member + " is not served");
    }

    @Override public final ArrayList getPendingEvents() { throw notServed("getPendingEvents"); }
    @Override public final ArrayList getEventList() { throw notServed("getEventList"); }
    @Override public final boolean isDataEnabled() { throw notServed("isDataEnabled"); }
    @Override public final void setProfileName(String name) { throw notServed("setProfileName"); }
    @Override public final String getToken() { throw notServed("getToken"); }
    @Override public final long getTimestamp() { throw notServed("getTimestamp"); }
    @Override public final int getVersion() { throw notServed("getVersion"); }
    @Override public final String getDqaId() { throw notServed("getDqaId"); }
    @Override public final int getNetworkType() { throw notServed("getNetworkType"); }
    @Override public final boolean isRoaming() { throw notServed("isRoaming"); }
    @Override public final boolean isAvailable() { throw notServed("isAvailable"); }
    @Override public final int getSubscriptionId() { throw notServed("getSubscriptionId"); }
    @Override public final URL getEndpointUrl() { throw notServed("getEndpointUrl"); }
    @Override public final URL getServerUrl() { throw notServed("getServerUrl"); }
    @Override public final String getCarrierName() { throw notServed("getCarrierName"); }
    @Override public final String getOperatorName() { throw notServed("getOperatorName"); }
    @Override public final int getStatus() { throw notServed("getStatus"); }
    @Override public final boolean isRunning() { throw notServed("isRunning"); }
    @Override public final boolean isPaused() { throw notServed("isPaused"); }
    @Override public final int getRetryCount() { throw notServed("getRetryCount"); }
    @Override public final boolean isReady() { throw notServed("isReady"); }
    @Override public final boolean isWifiConnected() { throw notServed("isWifiConnected"); }
    @Override public final int getActiveSessionCount() { throw notServed("getActiveSessionCount"); }
    @Override public final boolean isConnected() { throw notServed("isConnected"); }
    @Override public final boolean isEnabled() { throw notServed("isEnabled"); }
    @Override public final ClusterStatus getConfig() { throw notServed("getConfig"); }
    @Override public final EQLiveDataImpl createLiveData(LiveDataSource... dataSources) { throw notServed("createLiveData"); }
    @Override public final EQLiveDataImpl createTypedLiveData(int type, LiveDataSource... dataSources) { throw notServed("createTypedLiveData"); }
    @Override public final void setInterval(int interval) { throw notServed("setInterval"); }
    @Override public final boolean isTestMode() { throw notServed("isTestMode"); }
    @Override public final boolean applyConfig(TestType testType, KpiMode kpiMode) { throw notServed("applyConfig"); }
    @Override public final void addListener(CoreCallbackProxy coreCallbackProxy) { throw notServed("addListener"); }
    @Override public final void registerCallback(ProxyCallback callback) { throw notServed("registerCallback"); }
    @Override public final void requestUpdate(String flag, UpdateCallback callback) { throw notServed("requestUpdate"); }
    @Override public final boolean applyFilters(FilterSpec... filterSpecs) { throw notServed("applyFilters"); }
}
