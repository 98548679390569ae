/*
 * Exposes one HandlerScheduler bound to a Handler on the main looper. The nested holder builds it,
 * and the static initializer copies it out, rejecting null and rethrowing any failure through
 * ExceptionHelper.wrap.
 */
package scheduler;

import android.os.Handler;
import android.os.Looper;

import app.collections2.ExceptionHelper;

public final class MainScheduler {
    public static final HandlerScheduler scheduler;

    static {
        HandlerScheduler handlerScheduler;
        try {
            handlerScheduler = MainHolder.instance;
            if (handlerScheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable error) {
            throw ExceptionHelper.wrap(error);
        }
        scheduler = handlerScheduler;
    }

    public static final class MainHolder {
        public static final HandlerScheduler instance = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}
