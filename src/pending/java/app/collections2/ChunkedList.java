/*
 * Append-only list stored as linked five-slot arrays: slots 0 to 3 hold items and slot 4 links to
 * the next chunk. add fills the last chunk and chains a new one when it is full. anyMatch walks
 * the chunks from the first one until the predicate accepts an item.
 */
package app.collections2;

import app.functions.Predicate;

public final class ChunkedList<T> {
    public final Object[] firstChunk = new Object[5];
    public Object[] lastChunk = firstChunk;
    /**
     * Count of items in the last chunk only, from 0 to 4, not the total.
     */
    public int size;

    public final void add(T item) {
        int i = size;

        Object[] chunk;
        // Example: the fifth add finds size 4, links a new chunk, stores the item in its slot 0
        // and sets size to 1.
        if (i == 4) {
            chunk = new Object[5];
            lastChunk[4] = chunk;
            lastChunk = chunk;
            i = 0;
        }

        lastChunk[i] = item;
        size = i + 1;
    }

    @SuppressWarnings("unchecked")
    public final void anyMatch(MatchPredicate<? super T> predicate) {
        // Exceptions thrown by the predicate are passed on unchanged
        try {
            for (
                    Object[] chunk = firstChunk;
                    chunk != null;
                    chunk = (Object[]) chunk[4]
            ) {
                for (int i = 0; i < 4; i++) {
                    Object item = chunk[i];

                    // A null slot ends the scan of the current chunk; the walk then follows slot 4
                    // to the next chunk.
                    if (item == null) break;
                    else if (predicate.test((T) item)) return;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    /**
     * Adds nothing to Predicate; it only narrows the type that anyMatch accepts.
     */
    public interface MatchPredicate<T> extends Predicate<T> {
    }
}
