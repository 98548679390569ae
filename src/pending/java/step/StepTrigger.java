package step;

import java.io.Serializable;

import event.model.EventType2;

/** An event that starts a scenario step (stored as the event's ordinal). */
public final class StepTrigger implements Serializable {
    public final EventType2 eventType;

    public StepTrigger(EventType2 eventType) {
        this.eventType = eventType;
    }
}
