/*
 * Base for a bound Android service connection that keeps its state in an atomic integer and can
 * belong to a group of connections. On connect it stores the binder, notifies the subclass and
 * records itself in the group's running set. When the count of running members reaches the group's
 * task count, it creates the core service's state listener and lifecycle stub and runs the core
 * init call. On disconnect it clears the binder, notifies the subclass and tells the group, and
 * callWithFallback records a trace entry and turns any exception from a call into a supplied
 * value.
 */
package app.kpi2;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.io.Serializable;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import scenario.ScenarioStore;

public abstract class ServiceBinder extends ScenarioStore implements ServiceConnection {

    /**
     * A connect callback is acted on only when the value is 1, moving it to 2; a disconnect acts
     * only from 2 and returns it to 0. Callbacks in any other state are ignored.
     */
    public final AtomicInteger connectionState = new AtomicInteger(0);

    /**
     * Non-null only between an accepted connect and the matching disconnect.
     */
    public IBinder binder;

    /**
     * Optional group; null means this connection stands alone.
     */
    public TaskScheduler2 connectionGroup;
    public final RetryPolicy config;
    public final UtilityHolder options;

    public ServiceBinder(Context context, RetryPolicy config, UtilityHolder options) {
        super(context);
        this.config = config;
        this.options = options;
    }

    /**
     * Any Exception, checked or unchecked, yields the fallback, so callers cannot tell a failed
     * call from one that returned the same value.
     */
    public final Object callWithFallback(String className, String methodName, Callable callable, Serializable fallback) {
        CallTrace.record(className, methodName);
        try {
            return callable.call();
        } catch (Exception e) {
            return fallback;
        }
    }

    public abstract void onBound(IBinder service);

    public abstract void onDisconnected();

    public abstract String getName2();

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // compareAndSet makes a repeated or unexpected connect callback a no-op.
        if (connectionState.compareAndSet(1, 2)) {
            binder = service;
            onBound(service);
            TaskScheduler2 group = connectionGroup;
            if (group != null) {
                // Locking the running collection keeps two members that connect on different
                // threads from both seeing, or both missing, the full count.
                synchronized (group.getRunningTasks()) {
                    group.getRunningTasks().add(getClass().getName());
                    // Initialise the core once every service of the group is connected
                    if (group.getRunningTasks().size() == group.getTasks().size()) {
                        CallbackRegistry listener = group.getEngine();
                        CoreApiService coreService = group.getPrimaryTask();
                        // The listener is installed before the stub and the init call, so
                        // lifecycle callbacks that reach the stub find serviceState already set.
                        coreService.serviceState = new ValleLixListener(listener, coreService);
                        CoreLifecycleStub lifecycleStub = new CoreLifecycleStub(coreService);
                        // Init goes through the core's own callWithFallback with a null fallback,
                        // so a failure there is swallowed after tracing.
                        coreService.callWithFallback("VALLELIX", "INIT", new DispatchTask(coreService, lifecycleStub), null);
                    }
                }
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Only a connected binder is torn down; a disconnect in any other state does nothing.
        if (connectionState.compareAndSet(2, 0)) {
            binder = null;
            onDisconnected();
            if (connectionGroup != null) {
                // The group is told after the subclass hook has run.
                connectionGroup.onTaskFinished(this);
            }
        }
    }
}
