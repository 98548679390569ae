package api.errors;

import app.audio.ThreadPools;
import body.HttpRequestBody;
import app.standby.MultiActionRunnable;
import request.HttpRequest;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

// Dispatches an HttpRequest onto the shared task pools (with/without scheduling delay).
public final class HttpDispatcher {

    /** Builds OkHttp request bodies. */
    public static final class RequestBodies {
        /** Creates a string or byte body; an empty body when the request has none. */
        public static RequestBody createRequestBody(HttpRequest request) {
            HttpRequestBody body = request.getRequestBody();
            if (body != null) {
                MediaType contentType = MediaType.parse(body.getContentType());
                // isString decides the cast, so get() must return a String or byte[] to match, or
                // the cast throws.
                if (body.isString()) {
                    return RequestBody.create(contentType, (String) body.get());
                }
                return RequestBody.create(contentType, (byte[]) body.get());
            }
            // Without a body the request still gets a zero-length body with no content type, so
            // the result is never null.
            return RequestBody.create(null, new byte[0]);
        }
    }

    /**
     * Starts http request instance
     */
    public static void dispatch(HttpRequest request) {
        dispatchDelayed(request, 0L);
    }

    /**
     * Starts http request instance after the given delay in milliseconds
     */
    public static void dispatchDelayed(HttpRequest request, long delay) {
        Runnable r = new MultiActionRunnable(request, 1);
        // A zero delay skips the scheduler and runs on the shared pool at once.
        if (delay == 0) {
            ThreadPools.execute(r);
        } else {
            // The lock stops two callers from each creating a scheduler when none exists or it was
            // shut down.
            synchronized (ThreadPools.lock) {
                ScheduledThreadPoolExecutor pool = ThreadPools.scheduledPool;
                if (pool == null || pool.isShutdown()) {
                    // One thread, so delayed requests run one at a time in deadline order.
                    pool = new ScheduledThreadPoolExecutor(1);
                    ThreadPools.scheduledPool = pool;
                    pool.setKeepAliveTime(60L, TimeUnit.SECONDS);
                }
                pool.schedule(r, delay, TimeUnit.MILLISECONDS);
            }
        }
    }
}
