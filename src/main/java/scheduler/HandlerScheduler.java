/*
 * Runs tasks on the thread of a given Android Handler by posting them as messages with no delay.
 * Each task is wrapped in a HandlerRunnable, which catches and logs any throwable the task raises
 * and also serves as the Disposable that removes its pending post. The scheduler's own schedule
 * posts directly. Each worker from createWorker tags its messages with itself, so disposing the
 * worker drops all of them at once and later schedule calls on it post nothing.
 */
package scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import app.disposables.Disposable;
import app.disposables2.EmptyDisposable;
import errorlog.ErrorLogger;
import app.rx.Scheduler;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends Scheduler {
    public final Handler handler;

    /**
     * Disposing removes pending posts of this exact runnable from the handler; it does not
     * interrupt a run already in progress.
     */
    public static final class HandlerRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable task;

        public HandlerRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.task = runnable;
        }

        @Override
        public final void run() {
            try {
                this.task.run();
            } catch (Throwable error) {
                ErrorLogger.log(error);
            }
        }

        @Override
        public final void dispose() {
            this.handler.removeCallbacks(this);
        }
    }

    public static final class HandlerWorker extends Scheduler.Worker2 {
        /**
         * Volatile so that a dispose on one thread is seen by schedule calls made on another.
         */
        public volatile boolean disposed;
        public final Handler handler;

        public HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        @SuppressLint({"NewApi"})
        public final Disposable schedule(Runnable runnable, TimeUnit timeUnit) {
            // the delay is always zero nanoseconds, whatever unit is passed in
            TimeUnit delayUnit = TimeUnit.NANOSECONDS;
            if (delayUnit == null) {
                throw new NullPointerException("unit == null");
            }
            if (this.disposed) {
                return EmptyDisposable.INSTANCE;
            }
            HandlerRunnable handlerRunnable = new HandlerRunnable(this.handler, runnable);
            Message message = Message.obtain(this.handler, handlerRunnable);
            // Tagging the message with the worker as obj lets dispose clear every pending message
            // of this worker with one removeCallbacksAndMessages call.
            message.obj = this;
            this.handler.sendMessageDelayed(message, delayUnit.toMillis(0L));
            // This second check covers a dispose that lands between the first check and the send:
            // the message just posted is removed again and an empty disposable is returned.
            if (!this.disposed) {
                return handlerRunnable;
            }
            this.handler.removeCallbacks(handlerRunnable);
            return EmptyDisposable.INSTANCE;
        }

        @Override
        public final void dispose() {
            this.disposed = true;
            this.handler.removeCallbacksAndMessages(this);
        }
    }

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final Scheduler.Worker2 createWorker() {
        return new HandlerWorker(this.handler);
    }

    @Override
    @SuppressLint({"NewApi"})
    public final Disposable schedule(Runnable runnable) {
        // Messages posted here carry no obj tag, so only the returned HandlerRunnable can cancel
        // them.
        TimeUnit timeUnit = TimeUnit.NANOSECONDS;
        if (timeUnit == null) {
            throw new NullPointerException("unit == null");
        }
        HandlerRunnable handlerRunnable = new HandlerRunnable(this.handler, runnable);
        this.handler.sendMessageDelayed(Message.obtain(this.handler, handlerRunnable), timeUnit.toMillis(0L));
        return handlerRunnable;
    }
}
