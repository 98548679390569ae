/*
 * Contract for converting a T to bytes and back as suspending calls, plus a fallback value from
 * getDefaultValue. Both I/O methods return Object because they take a Continuation, so they may
 * hand back a suspension marker instead of the result.
 */
package app.datastore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Serializer2<T> {

    @Nullable
    Object readFrom(@NotNull InputStream inputStream, @NotNull Continuation<? super T> continuation) throws DatastoreException;

    @Nullable
    Object writeTo(T t, @NotNull OutputStream outputStream, @NotNull Continuation<? super Unit> continuation) throws IOException;

    T getDefaultValue();
}
