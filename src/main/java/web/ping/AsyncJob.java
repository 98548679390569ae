package web.ping;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of a background job: its work is submitted to executor, one job after the other, and its
 * result is posted back to the main thread through handler.
 */
public abstract class AsyncJob {

    private static final ExecutorService SERIAL_EXECUTOR = Executors.newSingleThreadExecutor();

    public final ExecutorService executor = SERIAL_EXECUTOR;

    public final Handler handler = new Handler(Looper.getMainLooper());
}
