/*
 * Holds one cached model key that can be swapped atomically, and a map from model keys to lists of
 * classes.
 */
package registry;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import collection.CompactMap;

import keys.ModelKey;

public final class ModelKeyCache {
    public final AtomicReference<ModelKey> cachedKey = new AtomicReference<>();
    public final CompactMap<ModelKey, List<Class<?>>> pathsByKey = new CompactMap<>();
}
