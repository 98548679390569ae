/*
 * Pairs a KpiProviderHost with a SubscriptionResolver in two final fields set once at
 * construction.
 */
package app.kpi2;

public final class ConnectionHolder {
    public final SubscriptionResolver connection;
    public final KpiProviderHost kpiProviderHost;

    public ConnectionHolder(KpiProviderHost kpiProviderHost, SubscriptionResolver subscriptionResolver) {
        this.kpiProviderHost = kpiProviderHost;
        this.connection = subscriptionResolver;
    }
}
