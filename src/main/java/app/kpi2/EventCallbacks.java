package app.kpi2;

/**
 * Registry of listeners and callbacks. Each add method has a matching remove method taking the
 * same type, so a registration is undone with the same object. The six delete...Record calls each
 * take one long argument.
 */
public interface EventCallbacks
    extends TicketSource
{

    public abstract void addCallListener(CallbackAdapter calllistener);

    public abstract void addForwardingListener(ForwardingListener forwardinglistener);

    public abstract void addProxyListener(ProxyListener proxylistener);

    public abstract void addRemoteCallback(RemoteCallbackWrapper remotecallbackwrapper);

    public abstract void addServiceDisconnectListener(ServiceDisconnectListener servicedisconnectlistener);

    public abstract void addServiceListener(ServiceCallbackAdapter servicecallbackadapter);

    public abstract void clear();

    public abstract boolean deleteCellRecord(long l);

    public abstract boolean deleteKpiRecord(long l);

    public abstract boolean deleteNetworkRecord(long l);

    public abstract boolean deleteScanRecord(long l);

    public abstract boolean deleteSessionRecord(long l);

    public abstract boolean deleteVoiceRecord(long l);

    public abstract void removeCallListener(CallbackAdapter calllistener);

    public abstract void removeForwardingListener(ForwardingListener forwardinglistener);

    public abstract void removeProxyListener(ProxyListener proxylistener);

    public abstract void removeRemoteCallback(RemoteCallbackWrapper remotecallbackwrapper);

    public abstract void removeServiceDisconnectListener(ServiceDisconnectListener servicedisconnectlistener);

    public abstract void removeServiceListener(ServiceCallbackAdapter servicecallbackadapter);
}
