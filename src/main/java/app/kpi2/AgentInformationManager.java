/*
 * Binds to an agent information service and keeps the resulting AgentInformationManagerApi handle
 * in the public api field. onBound turns the received IBinder into that handle, using the
 * in-process object when the binder offers one and a proxy around the binder otherwise.
 * onDisconnected reports error 6004 to the current listener, then resets listener and holder to
 * shared placeholder objects.
 */
package app.kpi2;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import com.v3d.zalveren.ErrorImpl;
import com.v3d.zalveren.external.exception.EQError;

import eqcallback.EqErrorListener;

public final class AgentInformationManager extends ServiceBinder {
    /**
     * A no-op listener that onDisconnected installs, so that later onError calls on listener need
     * no null check.
     */
    public static final EqErrorListener EMPTY_LISTENER;

    static {
        EMPTY_LISTENER = new EqErrorListener() {
            @Override
            public final void onError(EQError error) {
            }
        };

        EMPTY_HOLDER = new Object() {
        };
    }

    /**
     * Placeholder that onDisconnected assigns to holder. The static block above may assign it
     * because Java allows assignment to a static field before its declaration.
     */
    public static final Object EMPTY_HOLDER;

    public AgentInformationManagerApi api;
    public EqErrorListener listener;
    public Object holder;

    public AgentInformationManager(Context context, RetryPolicy binderSettings, UtilityHolder utilityHolder) {
        super(context, binderSettings, utilityHolder);
    }

    @Override
    public final String getName2() {
        return "AGENT_INFORMATION_MANAGER";
    }

    @Override
    public final void onDisconnected() {
        // listener must be non-null here. The error goes to whichever listener is current before
        // the reset, so after one disconnect further ones only reach EMPTY_LISTENER.
        listener.onError(new ErrorImpl(6004, "Communication has been released"));
        listener = EMPTY_LISTENER;
        holder = EMPTY_HOLDER;
    }

    @Override
    public final void onBound(IBinder service) {
        int firstTransaction = AgentInformationManagerApi.AgentInformationManagerStub.NO_FLAGS;
        AgentInformationManagerApi binderApi;
        // A null binder leaves api set to null.
        if (service == null) {
            binderApi = null;
        } else {
            IInterface localInterface = service.queryLocalInterface("com.v3d.zalveren.inpc.aidl.agent.IAgentInformationManagerApi");
            // queryLocalInterface returns an object only for a binder in this process with a
            // matching descriptor. The instanceof check guards the cast.
            if (localInterface != null && localInterface instanceof AgentInformationManagerApi) {
                binderApi = (AgentInformationManagerApi) localInterface;
            } else {
                // Remote binder: talk to it through a proxy.
                AgentInformationManagerApi.AgentInformationManagerStub.AgentInformationManagerProxy proxy = new AgentInformationManagerApi.AgentInformationManagerStub.AgentInformationManagerProxy();
                proxy.remote = service;
                binderApi = proxy;
            }
        }
        // api is overwritten on every bind, including with null.
        this.api = binderApi;
    }
}
