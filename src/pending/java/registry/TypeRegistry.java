/*
 * Holds a shared placeholder entry group, a map from model keys to entry groups, and a model key
 * that can be swapped atomically.
 */
package registry;

import transcode.AntiSpamActivationFragment;

import app.engine.EntryGroup;
import app.engine.EntryPath;

import collection.CompactMap;

import keys.ModelKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class TypeRegistry {
    /**
     * Placeholder group typed entirely with Object. Its single path has an empty list, a new
     * AntiSpamActivationFragment and a null last argument, and the group's own last argument is
     * also null.
     */
    public static final EntryGroup<?, ?, ?> EMPTY_ENTRY =
            new EntryGroup<>(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new EntryPath<>(
                                    Object.class,
                                    Object.class,
                                    Object.class,
                                    Collections.EMPTY_LIST,
                                    new AntiSpamActivationFragment<>(),
                                    null)),
                    null);

    public final CompactMap<ModelKey, EntryGroup<?, ?, ?>> entries = new CompactMap<>();
    public final AtomicReference<ModelKey> lastKey = new AtomicReference<>();
}
