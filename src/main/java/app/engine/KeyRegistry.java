/*
 * Holds one public, untyped hash map, created once per instance.
 */
package app.engine;

import java.util.HashMap;

public final class KeyRegistry {
    public final HashMap map;

    public KeyRegistry() {
        this.map = new HashMap();
        new HashMap();
    }
}
