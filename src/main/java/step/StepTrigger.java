package step;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import event.model.EventType2;

/** An event that starts a scenario step (stored as the event's ordinal). */
public final class StepTrigger implements Serializable {
    /**
     * How long a step waits for its trigger event (BaseScenario posts the timeout with the longest
     * one). Stored configurations carry only the event ordinal, so every trigger gets this wait.
     */
    public static final long DEFAULT_TIMEOUT_SECONDS = 60L;

    public final EventType2 eventType;
    public final long timeout;
    public final TimeUnit timeUnit;

    public StepTrigger(EventType2 eventType) {
        this.eventType = eventType;
        this.timeout = DEFAULT_TIMEOUT_SECONDS;
        this.timeUnit = TimeUnit.SECONDS;
    }
}
