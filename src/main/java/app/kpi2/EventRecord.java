/*
 * Holds one usage event for an application: when it happened, its type, the network technology,
 * the roaming value, a class name and the subscriber identifiers, all fixed at construction.
 */
package app.kpi2;

import app.appinfo.UsageAppInfo;
import app.rx.BaseObservable;
import network.Generation;

import java.util.Locale;

public final class EventRecord {
    public final UsageAppInfo application;
    public final Generation technology;
    public final int eventType;
    public final long timestamp;
    public final String className;
    public final String subscriberId;
    public final Integer subscriptionId;
    public final int roaming;

    /**
     * subscriptionId is boxed and may be null, and toString then prints it as null.
     */
    public EventRecord(long timestamp, int eventType, UsageAppInfo application, Generation technology, int roaming, String className, String subscriberId, Integer subscriptionId) {
        this.timestamp = timestamp;
        this.eventType = eventType;
        this.application = application;
        this.technology = technology;
        this.roaming = roaming;
        this.className = className;
        this.subscriberId = subscriberId;
        this.subscriptionId = subscriptionId;
    }

    @Override
    public final String toString() {
        // The date is always formatted with the French locale, whatever the device locale is.
        String date = BaseObservable.formatDateTime(this.timestamp, Locale.FRENCH);
        int eventType = this.eventType;
        UsageAppInfo application = this.application;
        // application must be non-null because its packageName and applicationName are read
        // directly. Other null fields print as the word null.
        return "Event{Date=" + date + ", Event=" + eventType + ", Application=" + application.packageName + "-" + application.applicationName + ", techno=" + this.technology + ", roaming=" + this.roaming + ", class=" + this.className + ", mSubscriberId=" + this.subscriberId + ", mSubscriptionId=" + this.subscriptionId + "}";
    }
}
