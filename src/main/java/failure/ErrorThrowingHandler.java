/*
 * Implements Transformer2 without ever returning: apply throws the given DatastoreException back
 * to its caller unchanged, so no Object result is produced.
 */
package failure;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.datastore.DatastoreException;
import app.datastore.Transformer2;

/** Generic handler to rethrow error encountered. */
public final class ErrorThrowingHandler<T> implements Transformer2<T> {

    @Override
    @Nullable
    public final Object apply(@NotNull DatastoreException exception) throws DatastoreException {
        throw exception;
    }
}
