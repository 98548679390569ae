/*
 * Named set of event types, returned by AggregateBearerTrigger as its subscription.
 */
package app.trigger;

import java.util.HashSet;

import event.model.EventType2;

public final class AggregateBearerEventSet extends HashSet<EventType2> { }
