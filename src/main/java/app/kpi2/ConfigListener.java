/*
 * Binder-side configuration listener for one CallbackTask: progress, error and finish each reset
 * the task's service listener to EMPTY_LISTENER, and onError first forwards the error to the
 * task's callback.
 */
package app.kpi2;

import com.v3d.zalveren.external.exception.EQError;

public final class ConfigListener extends ConfigurationListener.ConfigurationListenerStub {
    public final CallbackTask owner;

    public ConfigListener(CallbackTask task) {
        this.owner = task;
        // Registers this object under the descriptor so an in-process queryLocalInterface returns
        // it directly.
        attachInterface(this, "com.v3d.zalveren.inpc.aidl.agent.IConfigurationListener");
    }

    @Override
    public final void onProgress(long l) {
        this.owner.service.listener = AgentInformationManager.EMPTY_LISTENER;
    }

    @Override
    public final void onError(EQError eQError) {
        CallbackTask task = this.owner;
        task.callback.onError(eQError);
        task.service.listener = AgentInformationManager.EMPTY_LISTENER;
    }

    @Override
    public final void onFinished() {
        this.owner.service.listener = AgentInformationManager.EMPTY_LISTENER;
    }

}
