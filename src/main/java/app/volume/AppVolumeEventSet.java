package app.volume;

import java.util.HashSet;

import event.model.EventType2;

/**
 * Set of {@link EventType2} required by the {@link AppVolumeProvider}. It holds
 * only one type of event: {@link EventType2#EVENT_APP_VOLUME}.
 */
public final class AppVolumeEventSet extends HashSet<EventType2> {

    /**
     * Creates a new {@link AppVolumeEventSet} holding
     * {@link EventType2#EVENT_APP_VOLUME}.
     */
    public AppVolumeEventSet() {
        super();

        // Built in the constructor, so each getRequiredEvents call returns a fresh, mutable set.
        add(EventType2.EVENT_APP_VOLUME);
    }
}
