package app.kpi2;

import android.os.RemoteException;

import eqcallback.EqErrorListener;

import java.util.concurrent.Callable;

/**
 * Task handing a listener over to the agent information manager.
 */
public final class CallbackTask implements Callable
{
    /** Agent information manager. */
    public final AgentInformationManager service;
    
    /** Input. */
    public final EqErrorListener callback;
    
    /** 
     * Creates an instance. 
     * @param service Agent information manager.
     * @param callback Input callback.
     */
    public CallbackTask(AgentInformationManager service, EqErrorListener callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final Object call() throws RemoteException {
        // Registers a ConfigListener wrapping this task. A RemoteException from the registration
        // propagates, and a successful call always returns null.
        this.service.api.registerConfigurationListener(new ConfigListener(this));
        return null;
    }    
    
}
