package app.kpi2;

/**
 * Hold data manager instances
 */
public final class DataManagerHolder extends BinderSupplier {

    /**
     * Current instance
     */
    public RemoteCallbackWrapper serviceData;

    /**
     * Current instance
     */
    public ServiceCallbackAdapter networkData;

    /**
     * Current instance
     */
    public ForwardingListener wifiData;

    /**
     * Current instance
     */
    public ServiceDisconnectListener locationData;

    /**
     * Current instance
     */
    public CallbackAdapter signalData;

    /**
     * Current instance
     */
    public ProxyListener cellData;

    /**
     * Current instance
     */
    public EventCallbacks userInterfaceData;


    @Override
    public final Object compute() {
        return binder;
    }


    /**
     * @return UserInterfaceData instance
     */
    public static EventCallbacks getUserInterfaceData(DataManagerHolder holder) {
        // Fetched lazily on first use and cached on the holder. A null from getManager2 makes the
        // next call fetch again.
        if (holder.userInterfaceData == null) {
            holder.userInterfaceData = (EventCallbacks) KernelHelper.getManager2("user_interface_data_manager");
        }
        return holder.userInterfaceData;
    }
}
