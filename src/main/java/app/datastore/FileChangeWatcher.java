/*
 * Watches one path with a FileObserver and forwards the path reported by each event to every
 * registered listener, in registration order.
 */
package app.datastore;

import android.os.FileObserver;

import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FileChangeWatcher extends FileObserver {

    @NotNull
    public final CopyOnWriteArrayList<Function1<String, Unit>> listeners;

    public FileChangeWatcher(String path) {
        // Mask 128 is FileObserver.MOVED_TO, so only files moved into the watched path trigger
        // onEvent.
        super(path, 128);
        this.listeners = new CopyOnWriteArrayList<Function1<String, Unit>>(); 
    }

    @Override
    public final void onEvent(int i, @Nullable String str) {
        CopyOnWriteArrayList<Function1<String, Unit>> copyOnWriteArrayList = this.listeners;
        // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed during
        // dispatch only see the next event; str may be null and is passed on unchanged.
        for (Function1<String, Unit> function1 : copyOnWriteArrayList) {
            function1.invoke(str);
        }
    }

    @NotNull
    public static final Object LOCK = new Object();

    @NotNull
    public static final LinkedHashMap CACHE = new LinkedHashMap();
}
