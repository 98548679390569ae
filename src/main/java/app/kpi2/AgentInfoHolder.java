/*
 * Holds a binder as its computed value and looks up the agent info manager by name through
 * KernelHelper.
 */
package app.kpi2;

public final class AgentInfoHolder extends BinderSupplier {

    public RemoteResultCallback couponListener;

    @Override
    public final Object compute() {
        return binder;
    }

    public static ServiceApi getAgentInfoManager(AgentInfoHolder holder) {
        return (ServiceApi) KernelHelper.getManager2("agent_info_manager");
    }
}
