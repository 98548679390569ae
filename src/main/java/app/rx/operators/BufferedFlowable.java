package app.rx.operators;

import androidx.annotation.NonNull;

import app.disposables.Disposable;
import app.rx.BaseFlowable;
import app.rx.Observer2;
import app.rx.Scheduler;

import io.reactivex.rxjava3.exceptions.MissingBackpressureException;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicInteger;

import scheduler.HandlerScheduler;

/**
 * Hands what the source emits on to the observer from the scheduler's thread, keeping at most
 * bufferSize items waiting.
 */
public final class BufferedFlowable<T> extends BaseFlowable {

    public final BaseFlowable source;
    public final HandlerScheduler scheduler;
    public final int bufferSize;

    public BufferedFlowable(BaseFlowable source, HandlerScheduler scheduler, int bufferSize) {
        this.source = source;
        this.scheduler = scheduler;
        this.bufferSize = bufferSize;
    }

    @Override
    public void subscribeActual(Observer2 subscriber) {
        source.subscribe(new DrainTask(subscriber, scheduler.createWorker(), bufferSize));
    }

    /**
     * Queues the source's signals and drains them on the worker, one drain at a time.
     */
    public static final class DrainTask implements Observer2, Runnable, Disposable {
        final Observer2 downstream;
        final Scheduler.Worker2 worker;
        final int bufferSize;
        final ArrayDeque<Object> queue = new ArrayDeque<>();
        final AtomicInteger wip = new AtomicInteger();
        Disposable upstream;
        volatile boolean done;
        volatile boolean disposed;
        Throwable error;

        DrainTask(Observer2 downstream, Scheduler.Worker2 worker, int bufferSize) {
            this.downstream = downstream;
            this.worker = worker;
            this.bufferSize = bufferSize;
        }

        @Override
        public void onSubscribe(@NonNull Disposable d) {
            upstream = d;
            downstream.onSubscribe(this);
        }

        @Override
        public void onNext(@NonNull Object t) {
            synchronized (queue) {
                if (queue.size() >= bufferSize) {
                    upstream.dispose();
                    error = new MissingBackpressureException("Queue is full?!");
                    done = true;
                } else {
                    queue.offer(t);
                }
            }
            schedule();
        }

        @Override
        public void onError(@NonNull Throwable e) {
            error = e;
            done = true;
            schedule();
        }

        @Override
        public void onComplete() {
            done = true;
            schedule();
        }

        void schedule() {
            if (wip.getAndIncrement() == 0) {
                worker.scheduleTask(this);
            }
        }

        @Override
        public void run() {
            int missed = 1;
            for (;;) {
                for (;;) {
                    if (disposed) {
                        synchronized (queue) {
                            queue.clear();
                        }
                        return;
                    }
                    boolean d = done;
                    Object value;
                    synchronized (queue) {
                        value = queue.poll();
                    }
                    if (d && value == null) {
                        disposed = true;
                        if (error != null) {
                            downstream.onError(error);
                        } else {
                            downstream.onComplete();
                        }
                        worker.dispose();
                        return;
                    }
                    if (value == null) {
                        break;
                    }
                    downstream.onNext(value);
                }
                missed = wip.addAndGet(-missed);
                if (missed == 0) {
                    return;
                }
            }
        }

        @Override
        public void dispose() {
            if (!disposed) {
                disposed = true;
                upstream.dispose();
                worker.dispose();
            }
        }
    }
}
