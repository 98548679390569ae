/*
 * Shared constant array naming ten event columns, from DATE to SUBSCRIPTION_ID.
 */
package app.kpi2;

public interface EventColumns {

    String[] columnNames = {"DATE", "UID", "PACKAGE_NAME", "APP_VERSION", "APP_NAME", "EVENT_ID",
            "NETWORK_GENERATION", "ROAMING", "SUBSCRIBER_ID", "SUBSCRIPTION_ID"};
}
