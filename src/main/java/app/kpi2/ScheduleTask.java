package app.kpi2;

import android.os.Handler;
import android.os.Looper;

/**
 * The task PersistedTaskRunner runs for the boot_manager entry (ScheduledTaskEntry): it holds the boot
 * settings and reports back to the task manager on the given looper.
 */
public final class ScheduleTask implements ExecutableTask {
    public final KpiProviderHost providerHost;
    public final ToggleState config;
    public final Handler handler;

    public ScheduleTask(KpiProviderHost providerHost, ToggleState config, Looper looper) {
        this.providerHost = providerHost;
        this.config = config;
        this.handler = new Handler(looper);
    }

    // Guess: the callers give the task nothing else to do, so it only reports its result.
    @Override
    public void executeTask(final ResultHandler sc) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                sc.onResult(ScheduleTask.this);
            }
        });
    }

    @Override
    public void stop() {
        this.handler.removeCallbacksAndMessages(null);
    }
}
