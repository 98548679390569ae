/*
 * A HashSet of EventType2 values, used as the set of events the TBM_DAT service subscribes to.
 */
package app.tbm;

import java.util.HashSet;

import event.model.EventType2;

public final class AggregateEventSet extends HashSet<EventType2> {
}
