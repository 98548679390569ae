package sync;

import java.util.concurrent.Semaphore;

/**
 * The one permit shared by the scheduler's alarm receiver and job service, so that only one of them
 * runs the task manager at a time.
 */
public final class TimeoutSemaphore extends Semaphore {

    public static final TimeoutSemaphore INSTANCE = new TimeoutSemaphore();

    private TimeoutSemaphore() {
        super(1);
    }
}
