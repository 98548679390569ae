/*
 * Keeps the context, licence settings, licence store, kernel, looper and registration request
 * given at construction. It also creates its own CancellableExecutor from 1, 0 milliseconds and an
 * unbounded LinkedBlockingQueue. Its only behaviour is refresh(), which calls shutdownNow on that
 * executor. ShutdownTask calls refresh() while releasing the kernel and then drops the worker.
 */
package app.kpi2;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class KernelWorker implements Refreshable {

    public final Context context;

    public final LicenceSettings settings;

    public final LicenseStore store;

    public final Kernel2 kernel;

    public final CancellableExecutor executor;

    public final Looper looper;

    public final RegistrationRequest request;

    public KernelWorker(Context context, LicenceSettings settings, LicenseStore store, Kernel2 kernel, Looper looper, RegistrationRequest request) {
        this.context = context;
        this.settings = settings;
        this.store = store;
        this.kernel = kernel;
        this.executor = new CancellableExecutor(1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
        this.looper = looper;
        this.request = request;
    }

    @Override
    public final void refresh() {
        this.executor.shutdownNow();
    }
}
