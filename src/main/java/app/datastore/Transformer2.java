/*
 * Single-method contract that turns a DatastoreException into a replacement result, or throws one
 * itself.
 */
package app.datastore;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Transformer2<T> {

    @Nullable
    Object apply(@NotNull DatastoreException entry5) throws DatastoreException;
}
