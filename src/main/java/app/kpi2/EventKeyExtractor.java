/*
 * Abstract base holding a source event type and a key set, whose subclasses turn each KPI event
 * into a string key.
 */
package app.kpi2;

import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import event.model.EventType2;

import java.util.HashSet;

public abstract class EventKeyExtractor {
    public final EventType2 source;
    public final HashSet keys;

    public EventKeyExtractor(EventType2 source, HashSet keys) {
        this.source = source;
        this.keys = keys;
    }

    public abstract String toKey(EQKpiEventInterface event);
}
