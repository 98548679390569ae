/*
 * Serves agent details over Binder by reading each value from the manager that
 * AgentInfoHolder.getAgentInfoManager returns for the held service, so every getter reflects that
 * manager's state at the moment of the call. Configuration listeners are wrapped in a
 * ProxyCallback before registration, so the manager's update events reach the listener through
 * that adapter.
 */
package app.kpi2;

import app.test.ClusterStatus;

public final class AgentInformationBinder extends AgentInformationManagerApi.AgentInformationManagerStub {
    /**
     * Holder passed to every getAgentInfoManager lookup; it is set once in the constructor and
     * never replaced.
     */
    public final AgentInfoHolder service;

    @Override
    public final String getAgentName() {
        // Returns the manager's endpoint URL in string form rather than a separate name value.
        return AgentInfoHolder.getAgentInfoManager(service).getEndpointUrl().toString();
    }

    @Override
    public final String getUserId() {
        return AgentInfoHolder.getAgentInfoManager(service).getToken();
    }

    @Override
    public final String getVersion() {
        return "9.9.3.7";
    }

    @Override
    public final int getPriority() {
        ClusterStatus clusterStatus = AgentInfoHolder.getAgentInfoManager(service).getConfig();
        if (clusterStatus != null) {
            // The ordinal of the config status is returned; a null status yields -1, which no
            // ordinal can equal.
            return clusterStatus.ordinal();
        }
        return -1;
    }

    @Override
    public final boolean isActive() {
        return AgentInfoHolder.getAgentInfoManager(service).isActive();
    }

    @Override
    public final long getTimestamp() {
        return AgentInfoHolder.getAgentInfoManager(service).getTimestamp();
    }

    @Override
    public final String getConfigString() {
        return AgentInfoHolder.getAgentInfoManager(service).getCarrierName();
    }

    @Override
    public final String getDqaId() {
        return AgentInfoHolder.getAgentInfoManager(service).getDqaId();
    }

    @Override
    public final int getState() {
        return AgentInfoHolder.getAgentInfoManager(service).getStatus();
    }

    @Override
    public final boolean isEnabled() {
        return AgentInfoHolder.getAgentInfoManager(service).isEnabled();
    }

    @Override
    public final void registerConfigurationListener(ConfigurationListener aConfigurationListener) {
        ProxyCallback bindConfigurationListener = new ProxyCallback(aConfigurationListener);
        AgentInfoHolder.getAgentInfoManager(service).registerCallback(bindConfigurationListener);
    }

    public AgentInformationBinder(AgentInfoHolder agentInfoHolder) {
        service = agentInfoHolder;
        // Registering this object under the descriptor lets a queryLocalInterface call in the same
        // process return it directly instead of a proxy.
        attachInterface(this, "com.v3d.zalveren.inpc.aidl.agent.IAgentInformationManagerApi");
    }
}
