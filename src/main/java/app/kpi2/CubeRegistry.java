package app.kpi2;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.errors.CheckedFailureException;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;

/**
 * One SQLCipher cube database. open() opens the file on a worker thread; its listeners then get
 * onCreate(db) on the main thread, add their cubes and call finish(), which creates or alters the
 * cube tables on the worker thread; listeners then get onConfigure() and getCube() serves the cubes.
 */
public class CubeRegistry {
    public final Context context;
    public final String name;
    public final int version;
    public final String password;
    public final ArrayList cubes = new ArrayList();
    public final ArrayList listeners = new ArrayList();
    public final AtomicBoolean isOpen = new AtomicBoolean(false);
    public final AtomicBoolean ready = new AtomicBoolean(false);
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Handler workerHandler;
    public SQLiteDatabase database;

    public CubeRegistry(Context context, String name, int version, String password) {
        this.context = context;
        this.name = name;
        this.version = version;
        this.password = password;
    }

    public final synchronized void open(Context context) {
        if (isOpen.getAndSet(true)) {
            return;
        }
        HandlerThread thread = new HandlerThread("CubeProvider-" + name);
        thread.start();
        workerHandler = new Handler(thread.getLooper());
        workerHandler.post(new CubeInitTask(this, context, mainHandler));
    }

    /**
     * A listener added after the database opened or after the cubes were initialized is told at once.
     */
    public final void addListener(RegistryListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
            if (ready.get()) {
                listener.onCreate(database);
            }
            if (initialized.get()) {
                listener.onConfigure();
            }
        }
    }

    public final void addCube(CubeTable cube) {
        synchronized (cubes) {
            cubes.add(cube);
        }
    }

    /** Called once all cubes are added: creates or alters their tables. */
    public final void finish() {
        workerHandler.post(new CubeInitializer(this, mainHandler));
    }

    public final <T> T getCube(Class<T> cubeClass) throws CheckedFailureException {
        if (!initialized.get()) {
            throw new CheckedFailureException();
        }
        synchronized (cubes) {
            for (Object cube : cubes) {
                if (cube.getClass() == cubeClass) {
                    return cubeClass.cast(cube);
                }
            }
        }
        throw new CheckedFailureException();
    }

    /** Empties every cube's table, keeping the tables. */
    public final void clearAll() {
        synchronized (cubes) {
            for (Object cube : cubes) {
                ((CubeTable) cube).clear();
            }
        }
    }

    public final void close() {
        Handler handler = workerHandler;
        if (handler != null) {
            handler.post(new DatabaseCloser(this));
        }
    }

    public interface RegistryListener {
        /** The database is open: add the cubes here. */
        void onCreate(SQLiteDatabase db);

        /** The cube tables exist: getCube works from now on. */
        void onConfigure();
    }

    public final class DatabaseOpenHelper extends SQLiteOpenHelper {
        public DatabaseOpenHelper(Context context) {
            super(context, name, password, null, version, 0, null, null, false);
        }

        // Each cube creates or alters its own table in CubeInitializer.
        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
