/*
 * Registers a manager named "COUPON" that holds the coupon service request from ApiClientSet, a
 * Looper and its own CancellableExecutor. Configuring and starting do nothing. refresh() only
 * calls shutdownNow on the executor.
 */
package app.kpi2;

import android.content.Context;
import android.os.Looper;

import event.model.EventType2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class CouponTask extends BaseManager implements Refreshable {

    public final UrlRequest request;

    public final CancellableExecutor executor;

    public final Looper looper;

    public CouponTask(
            Context context, NullCondition condition, Looper looper, ApiClientSet apiClients) {
        super(context, condition);
        this.looper = looper;
        // Built with the arguments 1 and 0 ms and an unbounded LinkedBlockingQueue that holds
        // pending work.
        this.executor =
                new CancellableExecutor(
                        1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        this.request = apiClients.couponService;
    }

    @Override
    public final void refresh() {
        executor.shutdownNow();
    }

    @Override
    public final String getName() {
        return "COUPON";
    }

    @Override
    public final void doConfigure(EventType2 pkg) {}

    @Override
    public final void doStart() {}
}
