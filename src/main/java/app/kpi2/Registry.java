package app.kpi2;

import java.util.HashMap;

/**
 * Registry holding a map of entries.
 */
public final class Registry {

    /**
     * Mutable and never assigned in this class, so null until set.
     */
    public static Registry instance;
    public final HashMap entries;

    /**
     * Constructor
     */
    public Registry() {
        this.entries = new HashMap();
    }
}
