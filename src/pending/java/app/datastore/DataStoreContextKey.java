/*
 * Singleton key for finding the DataStoreContextElement in a coroutine context, for example
 * context.get(KEY).
 */
package app.datastore;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class DataStoreContextKey implements CoroutineContext.Key<DataStoreContextElement> {

    @NotNull
    public static final DataStoreContextKey KEY = new DataStoreContextKey();
}
