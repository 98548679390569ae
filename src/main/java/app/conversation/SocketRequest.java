/*
 * Base for socket requests: each instance gets a tag and a fresh uniqueId at construction, and
 * subclasses supply the name, the body string and the response handler.
 */
package app.conversation;

import app.audio.IdGenerator;
import app.socket.ResponseCallback;
import app.socket.ResponseHandler;
import storage.PreferenceStore;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

public abstract class SocketRequest<DATA, REQUEST extends SocketRequest>  {
    public final java.util.ArrayList<ResponseCallback<Object>> listeners;
    public long uniqueId;

    public final String tag;
    public abstract String getName();

    public abstract String getBody();
    public abstract ResponseHandler<DATA, REQUEST> createHandler();

    public SocketRequest(final String tag) {
        this.listeners = new ArrayList<>();
        this.uniqueId = nextUniqueId();
        this.tag = tag;
    }

    // Seeds the counter once from the stored value and stores every id handed out
    public static long nextUniqueId() {
        // Double-checked locking seeds the shared counter from storage only once; later calls skip
        // the lock.
        if (IdGenerator.sequence == null) {
            synchronized (IdGenerator.class) {
                if (IdGenerator.sequence == null) {
                    final long stored = IdGenerator.idSource.getLong(0L, "unique_key", "UniqueID");
                    IdGenerator.sequence = new AtomicLong(stored);
                }
            }
        }
        final long next = IdGenerator.sequence.incrementAndGet();
        // Writing each id back lets counting resume above it after a restart, e.g. a stored 41
        // gives 42, and 42 is then stored.
        IdGenerator.idSource.putLong(next, "unique_key", "UniqueID");
        return next;
    }
}
