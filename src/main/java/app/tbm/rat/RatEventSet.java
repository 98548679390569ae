/*
 * A HashSet of event types that adds no behavior of its own.
 */
package app.tbm.rat;

import java.util.HashSet;

import event.model.EventType2;

public final class RatEventSet extends HashSet<EventType2> {
}
