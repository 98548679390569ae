package app.kpi2;

import java.util.HashMap;

/**
 * Simple in-memory cache for reflection invokers.
 */
public final class ServiceCache {

    /** Invokers keyed by the class they serve */
    public final HashMap entries = new HashMap<>();
}
