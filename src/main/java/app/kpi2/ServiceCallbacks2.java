/*
 * Callback pair that receives a CoreCallbackProxy on report and a ProxyCallback on state change.
 */
package app.kpi2;

public interface ServiceCallbacks2 {
    void onReport(CoreCallbackProxy proxy);

    void onStateChanged(ProxyCallback proxy);
}
