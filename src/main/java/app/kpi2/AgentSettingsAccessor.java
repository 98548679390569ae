/*
 * Exposes the agent settings manager service, fetched from KernelHelper by key, while compute
 * returns the held binder.
 */
package app.kpi2;

public final class AgentSettingsAccessor extends BinderSupplier {
    public static ServiceInterface getAgentSettingsManager(AgentSettingsAccessor accessor) {
        return (ServiceInterface) KernelHelper.getManager2("agent_settings_manager");
    }

    @Override
    public final Object compute() {
        return this.binder;
    }
}
