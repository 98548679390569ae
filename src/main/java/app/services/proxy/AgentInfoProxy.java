/*
 * Exposes agent details through EqSession by forwarding each query to the AgentInformationManager
 * held in client. Each method builds a small callable bound to that manager and passes it to
 * callWithFallback with the manager tag, an operation tag and a default value. It then casts the
 * returned Object to the type the interface expects. The client field is shared by every call and
 * has to be assigned first, since no method checks for it, and isReady reports true
 * unconditionally.
 */
package app.services.proxy;

import java.net.MalformedURLException;
import java.net.URL;

import app.test.ClusterStatus;

import api.EqSession;

import eqcallback.EqErrorListener;

import app.kpi2.AgentInformationManager;
import app.kpi2.CallbackTask;
import app.kpi2.ConfigTimestampCallable;
import app.kpi2.GetServiceStatusTask;
import app.kpi2.NetworkTypeCallable;
import app.kpi2.ReadinessCheck;
import app.kpi2.RemoteCallable;
import app.kpi2.DqaIdCallable;
import app.kpi2.ResultCallable2;
import app.kpi2.ServiceCallable;
import app.kpi2.ServerUrlCallable;
import app.kpi2.AgentVersionCallable;
import app.kpi2.FolderCallable;

public final class AgentInfoProxy implements EqSession, ReadinessCheck {
    /**
     * Assigned from outside after construction; being transient, it is skipped by Java
     * serialization, so a deserialized proxy holds null here.
     */
    public transient AgentInformationManager client;

    @Override // api.EqSession
    public final String getFolder() {
        AgentInformationManager agentInformationManager = this.client;
        // getClass() is called only for its side effect: it throws NullPointerException right here
        // when client has not been set.
        agentInformationManager.getClass();
        return (String) agentInformationManager.callWithFallback("AGENT_INFO_MANAGER", "GET_FOLDER", new FolderCallable(agentInformationManager), "Not available");
    }

    @Override // api.EqSession
    public final void updateConfiguration(EqErrorListener eqErrorListener) {
        AgentInformationManager agentInformationManager = this.client;
        // The listener is stored on the shared manager before the call, replacing any earlier one,
        // and is also handed to the task.
        agentInformationManager.listener = eqErrorListener;
        agentInformationManager.callWithFallback("AGENT_INFO_MANAGER", "UPDATE_CONFIGURATION", new CallbackTask(agentInformationManager, eqErrorListener), null);
    }

    @Override // api.EqSession
    public final String getAgentVersion() {
        AgentInformationManager agentInformationManager = this.client;
        agentInformationManager.getClass();
        // The result is cast to String, and the fixed version string is what is passed as the
        // default.
        return (String) agentInformationManager.callWithFallback("AGENT_INFO_MANAGER", "GET_AGENT_VERSION", new AgentVersionCallable(agentInformationManager), "9.9.3.7");
    }

    @Override // app.kpi2.ReadinessCheck
    public final boolean isReady() {
        return true;
    }

    @Override // api.EqSession
    public final String getDqaId() {
        AgentInformationManager agentInformationManager = this.client;
        agentInformationManager.getClass();
        return (String) agentInformationManager.callWithFallback("AGENT_INFO_MANAGER", "GET_DQAID", new DqaIdCallable(agentInformationManager), null);
    }

    @Override // api.EqSession
    public final String getClusterId() {
        AgentInformationManager agentInformationManager = this.client;
        agentInformationManager.getClass();
        return (String) agentInformationManager.callWithFallback("AGENT_INFO_MANAGER", "GET_CLUSTER_ID", new ServiceCallable(agentInformationManager), null);
    }

    @Override // api.EqSession
    public final URL getServerUrl() {
        try {
            AgentInformationManager agentInformationManager = this.client;
            agentInformationManager.getClass();
            // The default is an empty string, and new URL("") throws MalformedURLException for
            // lack of a protocol, so that path ends in the catch below and yields null; any
            // returned string without a protocol does the same.
            return new URL((String) agentInformationManager.callWithFallback("AGENT_INFO_MANAGER", "GET_SERVER_URL", new ServerUrlCallable(agentInformationManager), ""));
        } catch (MalformedURLException e) {
            return null;
        }
    }

    @Override // api.EqSession
    public final int getConfigurationId() {
        AgentInformationManager agentInformationManager = this.client;
        agentInformationManager.getClass();
        // The result is cast to Integer and unboxed, so callWithFallback must hand back a non-null
        // Integer; 0 is given as the default.
        return ((Integer) agentInformationManager.callWithFallback("AGENT_INFO_MANAGER", "GET_CONFIGURATION_ID", new RemoteCallable(agentInformationManager), 0)).intValue();
    }

    @Override // api.EqSession
    public final boolean isLicenceActive() {
        AgentInformationManager agentInformationManager = this.client;
        agentInformationManager.getClass();
        // Boolean results are unboxed the same way; Boolean.FALSE is the default here and in
        // isBatteryProtectionEnabled.
        return ((Boolean) agentInformationManager.callWithFallback("AGENT_INFO_MANAGER", "IS_LICENCE_ACTIVE", new ResultCallable2(agentInformationManager), Boolean.FALSE)).booleanValue();
    }

    @Override // api.EqSession
    public final long getConfigurationTimestamp() {
        AgentInformationManager agentInformationManager = this.client;
        agentInformationManager.getClass();
        // The default is written as the long literal -1L so it boxes to Long and passes the cast
        // below; an int -1 would box to Integer and fail that cast.
        return ((Long) agentInformationManager.callWithFallback("AGENT_INFO_MANAGER", "GET_CONFIGURATION_TIMESTAMP", new ConfigTimestampCallable(agentInformationManager), -1L)).longValue();
    }

    @Override // api.EqSession
    public final ClusterStatus getClusterStatus() {
        AgentInformationManager agentInformationManager = this.client;
        agentInformationManager.getClass();
        return (ClusterStatus) agentInformationManager.callWithFallback("AGENT_INFO_MANAGER", "GET_CLUSTER_STATUS", new NetworkTypeCallable(agentInformationManager), null);
    }

    @Override // api.EqSession
    public final boolean isBatteryProtectionEnabled() {
        AgentInformationManager agentInformationManager = this.client;
        agentInformationManager.getClass();
        return ((Boolean) agentInformationManager.callWithFallback("AGENT_INFO_MANAGER", "IS_BATTERY_PROTECTION_ENABLED", new GetServiceStatusTask(agentInformationManager), Boolean.FALSE)).booleanValue();
    }
}
