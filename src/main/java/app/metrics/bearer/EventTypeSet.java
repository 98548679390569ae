/*
 * A named HashSet of EventType2 values, used as the subscription set returned by getSubEvents.
 */
package app.metrics.bearer;

import java.util.HashSet;

import event.model.EventType2;

public final class EventTypeSet extends HashSet<EventType2> {
}
