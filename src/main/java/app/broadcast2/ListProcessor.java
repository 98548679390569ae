package app.broadcast2;

/**
 * The monitoring parameters the host hands to the chat SDK's start (InitEvdeDexProperties.listener):
 * when present, MonitoringInitializer initialises the engagement monitoring once the SDK has started.
 * The app install id it stands for is the fixed one MonitoringInitializer stores.
 */
public final class ListProcessor {
}
