/*
 * Runs a HandlerThread that starts itself on construction and delivers its messages to a
 * replaceable MessageHandler. onLooperPrepared, running on the new thread, builds the
 * DispatchHandler and releases readyLatch. Every post and remove method first waits on that latch,
 * so callers on other threads block until the handler exists rather than seeing null. Each message
 * goes to whatever messageHandler holds at that moment, which starts as a no-op and can be
 * swapped, for example by ListenerAssigner. Failures, including interruption while waiting, are
 * logged with an error code and not rethrown.
 */
package app.audio;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import app.common.Log2;
import app.errors.ErrorCode;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;

public class DispatchQueue extends HandlerThread implements MessageQueue.IdleHandler {
    public volatile DispatchHandler handler = null;
    public final CountDownLatch readyLatch = new CountDownLatch(1);
    public MessageHandler messageHandler = new MessageHandler.NoOpMessageHandler();

    public DispatchQueue(final String name, final int priority) {
        super(name, priority);
        start();
    }

    /**
     * Holds its queue only weakly, so pending messages do not keep a discarded queue reachable;
     * once the queue is collected, arriving messages are dropped.
     */
    public static final class DispatchHandler extends Handler {
        public final WeakReference<DispatchQueue> owner;

        public DispatchHandler(final Looper looper, final DispatchQueue owner) {
            super(looper);
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public final void handleMessage(final Message msg) {
            final DispatchQueue queue = this.owner.get();
            if (queue != null) {
                // The handler is read for each message, so a swap takes effect from the next
                // message handled.
                final MessageHandler handler = queue.messageHandler;
                handler.handleMessage(msg);
            }
        }
    }

    @Override
    public final void onLooperPrepared() {
        this.handler = new DispatchHandler(this.getLooper(), this);
        readyLatch.countDown();
    }

    public final void clearMessages() {
        try {
            readyLatch.await();
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            Log2.e("DispatchQueue" + this.getName(), ErrorCode.ERR_00000006, "Handler is not ready", e);
        }
    }

    public final void disposeQueue() {
        try {
            readyLatch.await();
            // Looper.quit drops messages still pending. The debug line that follows names the
            // calling thread, not the queue's thread.
            handler.getLooper().quit();
            this.quit();
            Log2.d("DispatchQueue", "dispose " + Thread.currentThread().getName());
        } catch (Exception e) {
            Log2.e("DispatchQueue" + this.getName(), ErrorCode.ERR_00000007, "Handler is not ready", e);
        }
    }

    public final void post(final Runnable r) {
        postDelayed(r, 0);
    }

    public final void postDelayed(final Runnable r, final long timeout) {
        try {
            readyLatch.await();
            handler.postDelayed(r, timeout);
        } catch (Exception e) {
            Log2.e("DispatchQueue" + this.getName(), ErrorCode.ERR_00000003, "Handler is not ready", e);
        }
    }

    public final void removeMessages(final int what) {
        try {
            readyLatch.await();
            if (handler.hasMessages(what)) {
                handler.removeMessages(what);
            }
        } catch (Exception e) {
            Log2.e("DispatchQueue" + this.getName(), ErrorCode.ERR_00000005, "Handler is not ready", e);
        }
    }

    public final void removeCallbacks(final Runnable r) {
        try {
            readyLatch.await();
            handler.removeCallbacks(r);
        } catch (Exception e) {
            Log2.e("DispatchQueue" + this.getName(), ErrorCode.ERR_00000004, "Handler is not ready", e);
        }
    }

    public final void sendMessageDelayed(final Message message, final int delayMs) {
        try {
            readyLatch.await();
            this.handler.sendMessageDelayed(message, delayMs);
        } catch (Exception e) {
            Log2.e("DispatchQueue" + this.getName(), ErrorCode.ERR_00000002, "Handler is not ready", e);
        }
    }

    @Override
    public final boolean queueIdle() {
        return false;
    }
}
