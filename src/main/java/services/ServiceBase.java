package services;

import listeners.Request;

/**
 * A service of the messaging SDK paired with the request its flow reports back with (ServiceHolder:
 * the messaging UI with the logout's LogoutRequest).
 */
public abstract class ServiceBase {

    /** The request that hears what the service's flow reports. */
    public abstract Request getListener();
}
